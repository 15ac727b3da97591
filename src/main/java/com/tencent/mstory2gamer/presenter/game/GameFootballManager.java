package com.tencent.mstory2gamer.presenter.game;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.GameBallModel;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.config.SDKConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 世界杯: the teams and the rules text of the football event, from the config file read at start
 * (SysCfgPresenter.getGameBall) and kept between starts. The event is on while the file lists
 * teams.
 */
public class GameFootballManager {
    private static final String KEY_GAME_BALL = "KEY_GAME_BALL_DATA";
    /** Type of the entry whose text is the rules. */
    private static final String TYPE_RULE = "guize";

    private static GameFootballManager sInstance;
    private List<GameBallModel> mGameBallModels;

    private GameFootballManager() {
        try {
            mGameBallModels = new Gson().fromJson(SDKConfig.getString(KEY_GAME_BALL),
                    new TypeToken<List<GameBallModel>>() {
                    }.getType());
        } catch (Exception e) {
            // nothing kept yet, or unreadable
        }
        // the kept list gets the art of this build, as a list from the file does
        setGameBallModels(mGameBallModels);
    }

    public static synchronized GameFootballManager getInstance() {
        if (sInstance == null) {
            sInstance = new GameFootballManager();
        }
        return sInstance;
    }

    public synchronized void setGameBallModels(List<GameBallModel> gameBallModels) {
        mGameBallModels = gameBallModels == null ? new ArrayList<GameBallModel>() : new ArrayList<>(gameBallModels);
        for (GameBallModel model : mGameBallModels) {
            // the file names no art: each team gets the same flag, circle flag and figures
            model.setFlagResId(R.mipmap.ic_ball_flag);
            model.setFlagCircleResId(R.mipmap.ic_ball_flag_circle);
            model.setManResId(R.mipmap.ic_ball_man);
            model.setWomanResId(R.mipmap.ic_ball_woman);
            model.setManPResId(R.mipmap.ic_ball_man);
            model.setWomanPResId(R.mipmap.ic_ball_woman);
        }
    }

    /** Keeps the current list for the next start. */
    public synchronized void saveData() {
        SDKConfig.setSPValue(KEY_GAME_BALL, new Gson().toJson(mGameBallModels));
    }

    /** The event is on while at least one team is listed. */
    public synchronized boolean ballGameOpen() {
        for (GameBallModel model : mGameBallModels) {
            if (!TYPE_RULE.equals(model.getType())) {
                return true;
            }
        }
        return false;
    }

    /** The first entry of the type, e.g. "guize" for the rules; null if none. */
    public synchronized GameBallModel getModelByType(String type) {
        for (GameBallModel model : mGameBallModels) {
            if (StringUtils.equals(type, model.getType())) {
                return model;
            }
        }
        return null;
    }

    /** The teams of a group ("A" … "H"), in file order; null if the group has none. */
    public synchronized List<GameBallModel> getGameBallModelsByTeam(String team) {
        List<GameBallModel> models = new ArrayList<>();
        for (GameBallModel model : mGameBallModels) {
            if (!TYPE_RULE.equals(model.getType()) && StringUtils.equals(team, model.getTeam())) {
                models.add(model);
            }
        }
        return models.isEmpty() ? null : models;
    }

    /** The team of that name; null if none. */
    public synchronized GameBallModel getBallModelByName(String name) {
        for (GameBallModel model : mGameBallModels) {
            if (!TYPE_RULE.equals(model.getType()) && StringUtils.equals(name, model.getName())) {
                return model;
            }
        }
        return null;
    }
}
