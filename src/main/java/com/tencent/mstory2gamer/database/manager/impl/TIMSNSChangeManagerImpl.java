/*
 * Keeps a local table, "timsnschange", of friend-change records built from TIMSNSChangeInfo.
 * updateTIMSNSChange stores only entries whose identifier is not stored yet. findAddNewRole reads
 * every row back as a RoleModel with type_friend 3, and delChageById removes rows by identifier.
 * All statements go through the SqliteTemplate built in the constructor, and getInstance caches
 * one instance.
 */
package com.tencent.mstory2gamer.database.manager.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.TIMSNSChangeInfo;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.database.manager.TIMSNSChangeManager;
import com.tencent.mstory2gamer.database.sqlite.AppSqliteOpenerHelper;
import com.tencent.mstory2gamer.database.sqlite.DefaultSqliteTemplateFactory;
import com.tencent.mstory2gamer.database.sqlite.SqliteCallback;
import com.tencent.mstory2gamer.database.sqlite.SqliteTemplate;
import com.tencent.mstory2gamer.utils.CursorCallback;
import com.tencent.mstory2gamer.utils.CursorTemplate;
import com.tencent.mstory2gamer.utils.CursorUtils;
import com.tencent.mstory2gamer.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TIMSNSChangeManagerImpl implements TIMSNSChangeManager {

	private static TIMSNSChangeManagerImpl instance;
	private SqliteTemplate sqliteTemplate;
	private Context context;

	
	/**
	 * Projection for findAll. createModel reads only identifier and nickName from it.
	 */
	private String[] columns = new String[]{//字段
		"_id",
		"identifier",
		"nickName",
		"wording",
		"source",
		"remark"
	};

	
	public TIMSNSChangeManagerImpl(Context context) {
		super();
		this.context = context;
		DefaultSqliteTemplateFactory factory = new DefaultSqliteTemplateFactory(new AppSqliteOpenerHelper(context));
		sqliteTemplate = factory.getSqliteTemplate();
	}


	private ContentValues buildContentValues(TIMSNSChangeInfo timsnsChangeInfo){//插入数据
		ContentValues values = new ContentValues();
		values.put("identifier", timsnsChangeInfo.getIdentifier());
		values.put("nickName", timsnsChangeInfo.getNickName());
		values.put("wording", timsnsChangeInfo.getWording());
		values.put("source", timsnsChangeInfo.getSource());
		values.put("remark", timsnsChangeInfo.getRemark());

		return values;		
	}
	
	/**
	 * wording, source and remark are stored but not read back into the model.
	 */
	private RoleModel createModel(Cursor cursor){//创建数据
		RoleModel model = new RoleModel();
		model.id = CursorUtils.getString(cursor, "identifier");
		model.nickName = CursorUtils.getString(cursor, "nickName");
		model.type_friend = 3;
		return model;
	}
	

	
	/**
	 * 获取唯一的实例
	 * @param context
	 * @return
	 */
	public static TIMSNSChangeManagerImpl getInstance(Context context){ 
		// The context is used only on the first call; later calls return the cached instance.
		if(instance == null){
			instance = new TIMSNSChangeManagerImpl(context);
		}
		return instance;
	}
	
	
	public Cursor findAll() {//查询所有资料
		return sqliteTemplate.execute(new SqliteCallback<Cursor>() {
			@Override
			public Cursor doInSqlite(SQLiteDatabase db) {
				return db.query("timsnschange", columns, null, null, null, null,"_id ASC");
			}
		});	
	}
	
	@Override
	public void delChageById(String identifier) {
		// 转义单引号，防止拼接的条件被篡改
		String sql = "identifier='" + String.valueOf(identifier).replace("'", "''") +"' " ;
		sqliteTemplate.delete("timsnschange", sql, null);
	}
	
	@Override
	public List<RoleModel> findAddNewRole() {
		final List<RoleModel> friendList = new ArrayList<RoleModel>();
		Cursor cursor = findAll();
		CursorTemplate.each(cursor,new CursorCallback<String>(){
			@Override
			public String doInCursor(Cursor cursor) {
				friendList.add(createModel(cursor));
				return null;
			}
		});
		return friendList;
	}
	
	@Override
	public List<TIMSNSChangeInfo> findAllTIMChange() {
		return null;
	}
	
	@Override
	public void updateTIMSNSChange(List<TIMSNSChangeInfo> timsnsChangeInfo) {
		// An empty or null list leaves the table unchanged.
		if(timsnsChangeInfo==null || timsnsChangeInfo.size()==0) return ;
		
		for(int i = 0;i<timsnsChangeInfo.size();i++){
			// contains re-reads the whole table for every entry, so a row inserted earlier in the
			// same loop is seen. If one batch holds identifier A twice, only the first A is
			// written.
			if(!contains(timsnsChangeInfo.get(i).getIdentifier())){
				sqliteTemplate.insert("timsnschange", buildContentValues(timsnsChangeInfo.get(i)), null);
			}
		}
	}
	
	/**
	 * Scans the full list from findAddNewRole and compares each stored identifier with
	 * StringUtils.equals.
	 */
	private boolean contains(String id){
		List<RoleModel> list = findAddNewRole();
		for(RoleModel rm : list){
			if(StringUtils.equals(rm.id, id)){
				return true;
			}
		}
		return false;
	}
}
