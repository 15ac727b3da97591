/*
 * Keeps one process-wide GameDataModel whose list of GameAreaModel entries is restored from JSON
 * stored in SDKConfig under KEY_GAME_SERVER_ZHIYE_DATA and written back by saveGameData.
 * getInstance builds the shared object lazily on first call, and setGameAreaModels fills its list.
 * The find methods scan that list in order by type, id or name. While the list is null, every
 * lookup returns null, an empty string, false or an empty list.
 */
package com.tencent.mstory2gamer.api.model;

import com.google.gson.Gson;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.config.SDKConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 游戏配置数据，以 JSON 形式缓存在 SDKConfig 中
 */
public class GameDataModel {
	/**
	 * Shared object, created lazily in getInstance and read back by saveGameData.
	 */
	private static GameDataModel instance;
	private List<GameAreaModel> gameAreaModels;

	public static GameDataModel getInstance() {
		// Only the first call reads SDKConfig; later calls return the same object even if the
		// stored JSON has since changed.
		if (null == instance) {
			String areaSDK = SDKConfig.getString("KEY_GAME_SERVER_ZHIYE_DATA");
			if (StringUtils.isEmpty(areaSDK)) {
				instance = new GameDataModel();
			} else {
				Gson gson = new Gson();
				try {
					instance = gson.fromJson(areaSDK, GameDataModel.class);
				} catch (Exception e) {
					instance = new GameDataModel();
				}
			}
		}
		return instance;
	}

	public void setGameAreaModels(List<GameAreaModel> gameAreaModels) {
		this.gameAreaModels = gameAreaModels;
	}

	/**
	 * Returns the first entry, in list order, whose id equals the first argument and whose type
	 * equals the second, or null.
	 */
	public GameAreaModel findGameDataModel(String type,String id) {
		if (null != gameAreaModels) {
			for (GameAreaModel gameAreaModel : gameAreaModels) {
				if (StringUtils.equals(gameAreaModel.getId(), type) && StringUtils.equals(gameAreaModel.getType(), id)) {
					return gameAreaModel;
				}
			}
		}
		return null;
	}

	/**
	 * Uses the same match as findGameDataModel but returns the entry's name; an empty string means
	 * no match or no list.
	 */
	public String findGameDataName(String type,String id) {
		if (null != gameAreaModels) {
			for (GameAreaModel gameAreaModel : gameAreaModels) {
				if (StringUtils.equals(gameAreaModel.getId(), type) && StringUtils.equals(gameAreaModel.getType(), id)) {
					return gameAreaModel.getName();
				}
			}
		}
		return "";
	}
	/**
	 * Collects every entry whose type starts with "my_tongmenghui", keeping list order; each call
	 * returns a new list.
	 */
	public List<GameAreaModel> findUgcDefalut() {
		List<GameAreaModel> ugcModles = new ArrayList<>();
		if(null!=gameAreaModels){
			for (GameAreaModel modle : gameAreaModels) {
				if(StringUtils.startsWith(modle.getType(),"my_tongmenghui")) {
					ugcModles.add(modle);
				}
			}
		}
		return ugcModles;
	}
	/**
	 * True when any entry's type starts with "meinv" and its name equals name; findMvData filters
	 * on the same prefix.
	 */
	public boolean isMeinv(String name) {
		if (null != gameAreaModels) {
			for (GameAreaModel gameAreaModel : gameAreaModels) {
				if (StringUtils.startsWith(gameAreaModel.getType(),"meinv")&&StringUtils.equals(name, gameAreaModel.getName())) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Writes only when the shared object and its list are non-null, so a model without a list
	 * leaves the stored string untouched.
	 */
	public void saveGameData() {
		if(null != instance &&  null != instance.getGameAreaModels()) {
			SDKConfig.setSPValue("KEY_GAME_SERVER_ZHIYE_DATA", new Gson().toJson(instance));
		}
	}

	public List<GameAreaModel> getGameAreaModels() {
		return gameAreaModels;
	}

	/**
	 * Returns the first entry whose type exactly equals type, or null.
	 */
	public GameAreaModel findChatVideo(String type) {
		if (null != gameAreaModels) {
			for (GameAreaModel gameAreaModel : gameAreaModels) {
				if (StringUtils.equals(gameAreaModel.getType(), type)) {
					return gameAreaModel;
				}
			}
		}
		return null;
	}

	/**
	 * Gathers all entries whose type equals packageName and picks one at random. With three
	 * matches, nextInt(3) yields index 0, 1 or 2, so repeated calls can return different entries.
	 */
	public GameAreaModel findNewsPopRed(String packageName) {
		if (null != gameAreaModels) {
			List<GameAreaModel> gameAreaModelList = new ArrayList<>();
			for (GameAreaModel gameAreaModel : gameAreaModels) {
				if (StringUtils.equals(gameAreaModel.getType(), packageName)) {
					gameAreaModelList.add(gameAreaModel);
				}
			}
			if (gameAreaModelList.size() > 0) {
				Random random = new Random();
				return gameAreaModelList.get(random.nextInt(gameAreaModelList.size()));
			}
		}
		return null;
	}

	public List<GameAreaModel> findMvData() {
		List<GameAreaModel> modles = new ArrayList<>();
		if(null!=gameAreaModels){
			for (GameAreaModel modle : gameAreaModels) {
				if(StringUtils.startsWith(modle.getType(),"meinv")) {
					modles.add(modle);
				}
			}
		}
		return modles;
	}
}
