/*
 * Stores game friends in the SQLite table "game_friend" and their trophies in "tropgy", and reads
 * them back as RoleModel objects. Writing goes one way: buildContentValues flattens a RoleModel
 * and its BindingData into one game_friend row, and buildTContentValues turns each TrophyModel
 * into a tropgy row keyed by the owner's qq and role id. Reading goes the other way: createModel
 * and createTrophy rebuild the objects, and trophies are attached to each friend by qq. The is_me
 * flag splits the data: the friend-list methods work on is_me=0 rows, while insertMeBindData and
 * findMeBind handle the user's own row. Every statement runs through the one SqliteTemplate built
 * in the constructor, with conditions concatenated as text after escape.
 */
package com.tencent.mstory2gamer.database.manager.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.TrophyModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.database.manager.GameFriendSqlManager;
import com.tencent.mstory2gamer.database.sqlite.AppSqliteOpenerHelper;
import com.tencent.mstory2gamer.database.sqlite.DefaultSqliteTemplateFactory;
import com.tencent.mstory2gamer.database.sqlite.SqliteCallback;
import com.tencent.mstory2gamer.database.sqlite.SqliteTemplate;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.CursorCallback;
import com.tencent.mstory2gamer.utils.CursorTemplate;
import com.tencent.mstory2gamer.utils.CursorUtils;
import com.tencent.mstory2gamer.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameFriendSqlManagerImpl implements GameFriendSqlManager{

	/**
	 * Created lazily by getInstance and then reused.
	 */
	private static GameFriendSqlManagerImpl instance;
	private SqliteTemplate sqliteTemplate;
	private Context context;

	
	/**
	 * Projection for every game_friend query. createModel reads its columns by name, so a column
	 * it reads must be listed here.
	 */
	private String[] f_columns = new String[]{//friend 字段
		"_id",
		"icon",
		"is_me",
		"can_chat",
		"qq",
		"role_id",
		"area",
		"area_id",
		"role_name",
		"labour",
		"iRoleIsOnline",
		"role_job",
		"role_level",
		"role_title",
		"role_achive_point",
		"role_equip_point",
		"role_badge",
		"role_fish_mastery",
		"role_music_mastery",
		"community_name1",
		"community_name2",
		"community_name3",
		"combat_trophy",
		"adventure_trophy",
		"life_trophy",
		"play_time",
		"experence"	
	};
	
	/**
	 * Projection for tropgy queries. createTrophy uses only three of these columns.
	 */
	private String[] t_columns = new String[]{//trophy 字段
		"_id",
		"icon",
		"qq",
		"role_id",
		"trophy_id",
		"trophy_name",
		"date_time"
	};

	
	public GameFriendSqlManagerImpl(Context context) {
		super();
		this.context = context;
		// Each instance builds its own open helper and template from the given context.
		DefaultSqliteTemplateFactory factory = new DefaultSqliteTemplateFactory(new AppSqliteOpenerHelper(context));
		sqliteTemplate = factory.getSqliteTemplate();
	}


	private static String escape(String value){//转义单引号，防止拼接的条件被篡改
		// A single quote is doubled so the value stays inside the quoted SQL literal, for example
		// a'b becomes a''b. String.valueOf turns null into the text "null", which is then matched
		// literally.
		return String.valueOf(value).replace("'", "''");
	}


	/**
	 * Booleans are stored as 1 or 0. Without binding data only qq, is_me and can_chat are put, and
	 * the role columns are not set at all.
	 */
	private ContentValues buildContentValues(RoleModel model){//插入数据
		ContentValues values = new ContentValues();
		values.put("qq", model.qq);
		values.put("is_me", model.isMe ? 1 : 0);
		values.put("can_chat", model.gameCanChat ? 1 : 0);
		BindingData bd = model.mBindingData;
		if(bd!=null){
			values.put("icon", bd.icon);
			values.put("role_id", bd.id);
			values.put("area", bd.area);
			values.put("area_id", bd.area_id);
			values.put("role_name", bd.role);
			values.put("labour", bd.labour);
			values.put("iRoleIsOnline", bd.iRoleIsOnline);
			values.put("role_job", bd.role_job);
			values.put("role_level", bd.role_level);
			values.put("role_title", bd.role_title);
			values.put("role_achive_point", bd.role_achive_point);
			values.put("role_equip_point", bd.role_equip_point);
			values.put("role_badge", bd.role_badge);
			values.put("role_fish_mastery", bd.role_fish_mastery);
			values.put("role_music_mastery", bd.role_music_mastery);
			values.put("community_name1", bd.community_name1);
			values.put("community_name2", bd.community_name2);
			values.put("community_name3", bd.community_name3);
			values.put("combat_trophy", bd.combat_trophy);
			values.put("adventure_trophy", bd.adventure_trophy);
			values.put("life_trophy", bd.life_trophy);
			values.put("play_time", bd.play_time);
			values.put("experence", bd.experence);
		}
		return values;		
	}
	
	
	/**
	 * The icon is always stored empty. The qq and role id come from the caller, not from the
	 * trophy, and they tie the row to its owner.
	 */
	private ContentValues buildTContentValues(TrophyModel model,String qq,String id){//插入数据
		ContentValues values = new ContentValues();
		values.put("icon", "");
		values.put("qq", qq);
		values.put("role_id", id);
		values.put("trophy_id", model.getTrophyID());
		values.put("trophy_name", model.getTrophyName());
		values.put("date_time", model.getDateCompleted());
		return values;		
	}
	
	
	/**
	 * Reverses buildContentValues with some fixed values: id copies qq, type_friend is 2, and
	 * hasBinding is true. The model icon and the binding icon both come from the same column, and
	 * binding data is never null here.
	 */
	private RoleModel createModel(Cursor cursor){//创建数据
		RoleModel model = new RoleModel();
		model.icon = CursorUtils.getString(cursor, "icon");
		model.qq = CursorUtils.getString(cursor, "qq");
		model.id = model.qq;
		// Only the stored value 1 counts as true; 0 or any other value gives false.
		model.isMe = CursorUtils.getInt(cursor, "is_me") == 1;
		model.gameCanChat = CursorUtils.getInt(cursor, "can_chat") == 1;
		model.type_friend = 2;
		BindingData bd = new BindingData();
		bd.hasBinding = true;
		bd.icon = CursorUtils.getString(cursor, "icon");
		bd.id = CursorUtils.getString(cursor, "role_id");
		bd.role = CursorUtils.getString(cursor, "role_name");
		bd.area = CursorUtils.getString(cursor, "area");
		bd.area_id = CursorUtils.getString(cursor, "area_id");
		bd.labour = CursorUtils.getString(cursor, "labour");
		bd.iRoleIsOnline = CursorUtils.getString(cursor, "iRoleIsOnline");
		bd.role_job = CursorUtils.getString(cursor, "role_job");
		bd.role_level = CursorUtils.getString(cursor, "role_level");
		bd.role_title = CursorUtils.getString(cursor, "role_title");
		bd.role_achive_point = CursorUtils.getString(cursor, "role_achive_point");
		bd.role_equip_point = CursorUtils.getString(cursor, "role_equip_point");
		bd.role_badge = CursorUtils.getString(cursor, "role_badge");
		bd.role_fish_mastery = CursorUtils.getString(cursor, "role_fish_mastery");
		bd.role_music_mastery = CursorUtils.getString(cursor, "role_music_mastery");
		bd.community_name1 = CursorUtils.getString(cursor, "community_name1");
		bd.community_name2 = CursorUtils.getString(cursor, "community_name2");
		bd.community_name3 = CursorUtils.getString(cursor, "community_name3");
		bd.combat_trophy = CursorUtils.getString(cursor, "combat_trophy");
		bd.adventure_trophy = CursorUtils.getString(cursor, "adventure_trophy");
		bd.life_trophy = CursorUtils.getString(cursor, "life_trophy");
		bd.play_time = CursorUtils.getString(cursor, "play_time");
		bd.experence = CursorUtils.getString(cursor, "experence");
		model.mBindingData = bd;
		return model;
	}
	
	/**
	 * Only the trophy id, name and date are restored; the icon, qq and role_id columns are not
	 * read back.
	 */
	private TrophyModel createTrophy(Cursor cursor){//创建数据
		TrophyModel model = new TrophyModel();
		model.setTrophyID(CursorUtils.getString(cursor, "trophy_id"));
		model.setTrophyName(CursorUtils.getString(cursor, "trophy_name"));
		model.setDateCompleted(CursorUtils.getString(cursor, "date_time"));
		return model;
	}
	
	/**
	 * 获取唯一的实例
	 * @param context
	 * @return
	 */
	public static GameFriendSqlManagerImpl getInstance(Context context){ 
		// The context matters only on the first call. Later calls return the existing instance and
		// ignore their argument.
		if(instance == null){
			instance = new GameFriendSqlManagerImpl(context);
		}
		return instance;
	}
	
	/**
	 * Keeps the is_me=1 row and its trophies, so the user's own record survives clearing the
	 * friend list.
	 */
	public void dellAllFriendModels() {//删除除自己以外的其他好友
		String where = "is_me =0";
		sqliteTemplate.delete("game_friend", where, null);
		sqliteTemplate.delete("tropgy", "qq not in (select qq from game_friend where is_me=1)", null);
	}
	
	/**
	 * Removes only the trophies stored under this qq. game_friend rows are untouched, so callers
	 * delete the friend row separately.
	 */
	public void dellByQQ(String qq) {//删除某个资料
		String where = "qq = '"+ escape(qq) + "' ";
		sqliteTemplate.delete("tropgy", where, null);
	}
	
	public void dellAllModels(List<RoleModel> models) {//删除某些资料
		for(RoleModel model : models){
			// The is_me=0 guard keeps the user's own row even when its qq appears in the list.
			String where = "qq = '"+ escape(model.qq) + "' and is_me=0 ";
			sqliteTemplate.delete("game_friend", where, null);
			// With no binding data roleId is null, and escape turns it into the text null. The
			// trophy condition then becomes role_id = 'null'.
			String roleId = model.mBindingData != null ? model.mBindingData.id : null;
			sqliteTemplate.delete("tropgy", "qq = '"+ escape(model.qq) + "' and role_id = '"+ escape(roleId) + "' ", null);
		}		
	}
	
	public Cursor findAllModels() {//查询所有资料
		return sqliteTemplate.execute(new SqliteCallback<Cursor>() {
			@Override
			public Cursor doInSqlite(SQLiteDatabase db) {
				// The caller receives the open cursor. The methods here pass it to CursorTemplate
				// for reading.
				return db.query("game_friend", f_columns, "is_me=0 ", null, null, null,"_id ASC");//不查找自己
			}
		});	
	}
	
	public Cursor findAllTrophys(final String qq) {//查询所有资料
		final String sql = "qq='"+ escape(qq) + "' ";
		return sqliteTemplate.execute(new SqliteCallback<Cursor>() {
			@Override
			public Cursor doInSqlite(SQLiteDatabase db) {
				return db.query("tropgy", t_columns, sql, null, null, null,"_id ASC");		
			}
		});		
	}
	
	public Cursor findModelByQQ(final String qq,final boolean isMe) {
		// For example, qq 123 with isMe true gives the condition qq='123' and is_me=1.
		final String sql = "qq='"+ escape(qq) + "' and is_me=" + (isMe ? 1 : 0) + " ";
		return sqliteTemplate.execute(new SqliteCallback<Cursor>() {
			@Override
			public Cursor doInSqlite(SQLiteDatabase db) {
				return db.query("game_friend", f_columns, sql, null, null, null,"_id ASC");		
			}
		});		
	}
	
	@Override
	public RoleModel findModleByqq(final String qq) {
		// The one-element array lets the anonymous closure hand back its result. If the closure
		// never runs, the result stays null.
		final RoleModel[] model = new RoleModel[]{null};
		Cursor cursor = findModelByQQ(qq,false);
		CursorTemplate.one(cursor,new Closure<Cursor>() {
			@Override
			public void execute(Cursor item){
				model[0] = createModel(item);
			}
		});
		return model[0];
	}


	@Override
	public BindingData findMeBind(final String qq) {
		final RoleModel[] model = new RoleModel[]{null};
		Cursor cursor = findModelByQQ(qq,true);
		CursorTemplate.one(cursor,new Closure<Cursor>() {
			@Override
			public void execute(Cursor item){
				model[0] = createModel(item);
			}
		});
		final List<TrophyModel> trophyModels = new ArrayList<TrophyModel>();
		// Trophies are looked up by qq alone, not by role id.
		Cursor cursorTrophy = findAllTrophys(qq);
		CursorTemplate.each(cursorTrophy,new CursorCallback<String>(){
			@Override
			public String doInCursor(Cursor cursor) {
				trophyModels.add(createTrophy(cursor));
				return null;
			}
		});
		// When there is no own row, the loaded trophies are dropped and null is returned.
		if(model[0]!=null){
			model[0].mBindingData.hasBinding = true;
			model[0].mBindingData.trophyModels = trophyModels;
		}
		return model[0]!=null?model[0].mBindingData:null;
	}
	
	
	
	@Override
	public List<RoleModel> findRoleModels() {
		final List<RoleModel> friendList = new ArrayList<RoleModel>();
		Cursor cursor = findAllModels();
		CursorTemplate.each(cursor,new CursorCallback<String>(){
			@Override
			public String doInCursor(Cursor cursor) {
				friendList.add(createModel(cursor));
				return null;
			}
		});
		// Runs one trophy query per friend. createModel always sets binding data, so for rows read
		// here the null checks always pass.
		for(int i = 0 ; i < friendList.size(); i++){//给好友配置奖杯数据
			final List<TrophyModel> trophyModels = new ArrayList<TrophyModel>();
			RoleModel item = friendList.get(i);
			if(item!=null){
				BindingData binddata = item.mBindingData;
				if(binddata!=null){
					CursorTemplate.each(findAllTrophys(item.qq),new CursorCallback<String>(){
						@Override
						public String doInCursor(Cursor cursor) {
							trophyModels.add(createTrophy(cursor));
							return null;
						}
					});
					item.mBindingData.trophyModels = trophyModels;
				}
			}	
		}
		return friendList;
	}
	

	@Override
	public void updateFriends(List<RoleModel> models) {//更新好友资料
		// An empty or null list removes every friend row and every trophy not owned by an is_me=1
		// qq.
		if(models == null || models.size() == 0){ //本次为空，则清空上次记录
			dellAllFriendModels();
			return;
		}
		final List<RoleModel> friendList = new ArrayList<RoleModel>();
		Cursor cursor = findAllModels();
		CursorTemplate.each(cursor,new CursorCallback<String>(){
			@Override
			public String doInCursor(Cursor cursor) {
				friendList.add(createModel(cursor));
				return null;
			}
		});
		List<RoleModel> m = models;
		Iterator<RoleModel> nIt = m.iterator();
		while(nIt.hasNext()){//找出不同的添加进数据库
			RoleModel n = nIt.next();
			Iterator<RoleModel> fIt = friendList.iterator();
			while(fIt.hasNext()){
				RoleModel f = fIt.next();
				// A stored friend and a new one match only if qq, role id, role name, icon and
				// can_chat are all equal, with can_chat compared as text. On a match both are
				// removed from their lists, and the break lets each new entry pair with at most
				// one stored row. For example, same qq and role but icon x stored and y new means
				// no match, so the old row is deleted and the new one inserted. Fields such as
				// role_level are not compared.
				if(n!=null && f!=null && 
						f.mBindingData!=null &&  n.mBindingData!=null && 
						StringUtils.equals(f.qq,n.qq) && 
						StringUtils.equals(f.mBindingData.id,n.mBindingData.id) && 
						StringUtils.equals(f.mBindingData.role,n.mBindingData.role) && 
						StringUtils.equals(f.mBindingData.icon,n.mBindingData.icon) && 
						StringUtils.equals(""+f.gameCanChat,""+n.gameCanChat)){
					// The removal happens on the caller's own list, so afterwards models holds
					// only the entries that insertFriends will write.
					nIt.remove();
					fIt.remove();
					break;
				}
			}
		}
		// Delete before insert: rows left in friendList were stored but are missing or changed in
		// the new list. Their friend rows are deleted by qq, their trophies by qq and role id, and
		// then whatever remains of models is written.
		dellAllModels(friendList);
		insertFriends(models);
	}



	@Override
	public void insertFriends(List<RoleModel> models) {
		if(models!=null && models.size()!=0 ){
			for(int i = 0; i < models.size(); i++){
				RoleModel item = models.get(i);
				BindingData binddata = item.mBindingData;
				// Each entry's is_me comes from its own isMe flag, so this method can also write a
				// row with is_me=1.
				sqliteTemplate.insert("game_friend", buildContentValues(models.get(i)), null);
				if( binddata!=null && binddata.trophyModels!=null ){
					for(int j = 0; j < binddata.trophyModels.size(); j++){//插入奖杯数据
						sqliteTemplate.insert("tropgy", buildTContentValues(binddata.trophyModels.get(j), item.qq, binddata.id), null);
					}
				}
			}
		}
	}
	
	
	@Override
	public void insertMeBindData(UserModel mUm) {//更新数据
		// Removes the previous own row whatever its qq, then the trophies under the new qq, before
		// the new own row and trophies are inserted.
		sqliteTemplate.delete("game_friend", "is_me=1 ", null);
		dellByQQ(mUm.qq);//删除自己的数据不允许重复
		// UserModel is passed where buildContentValues takes a RoleModel.
		sqliteTemplate.insert("game_friend", buildContentValues(mUm), null);
		BindingData binddata = mUm.mBindingData;
		if(binddata!=null && binddata.trophyModels!=null ){
			for(int j = 0; j < binddata.trophyModels.size(); j++){//插入奖杯数据
				sqliteTemplate.insert("tropgy", buildTContentValues(binddata.trophyModels.get(j), mUm.qq, binddata.id), null);
			}
		}
	}
	
	@Override
	public void updateFriend(RoleModel model) {
		// Without binding data nothing changes. The delete matches qq alone, so any row with this
		// qq is replaced, including an is_me=1 row with the same qq, and so are its trophies.
		if(model!=null){
			BindingData binddata = model.mBindingData;
			if(binddata!=null){
				String where = "qq = '"+ escape(model.qq) + "' ";
				sqliteTemplate.delete("game_friend", where, null);
				dellByQQ(model.qq);
				sqliteTemplate.insert("game_friend", buildContentValues(model), null);
				if(binddata.trophyModels!=null ){
					for(int j = 0; j < binddata.trophyModels.size(); j++){//插入奖杯数据
						sqliteTemplate.insert("tropgy", buildTContentValues(binddata.trophyModels.get(j),model.qq, binddata.id), null);
					}
				}			
			}
		}	
	}
}
