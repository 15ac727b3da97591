/*
 * Process-wide current user built on the role fields, adding chat identity and login state.
 * getInstance loads a copy saved under the cache directory, or creates an empty one.
 * saveDoctorUser replaces the instance and saves it, delDoctorUser clears both, and release swaps
 * in a fresh instance without saving it.
 */
package com.tencent.mstory2gamer.api.model;

import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.FileUtils;

/**
 * 用户对象
 */
public class UserModel extends RoleModel {

    public String imId;

    public String userSig;

    public boolean isLogin;

    public boolean hasLike;

    private static UserModel instance;

    public static UserModel getInstance() {
        if (instance == null) {
            Object saveObject = FileUtils.getSaveObject(getUserPath());
            if (BeanUtils.isEmpty(saveObject)) {
                instance = new UserModel();
            } else {
                instance = (UserModel) saveObject;
            }
        }
        return instance;
    }

    /**
     * 获取存储USER路径
     */
    public static String getUserPath() {
        // SDKConfig.mContext must be set before the first getInstance, because the path comes from
        // its cache directory.
        return SDKConfig.mContext.getCacheDir().getAbsolutePath() + "/"
                + "USER" + ".obj";
    }

    public static UserModel release() {
        if (instance != null) {
            instance = null;
        }
        // The saved file is left in place, so a later process would still load the old user.
        instance = new UserModel();
        return instance;

    }

    /**
     * 用户对象是否绑定微信，-1为默认值
     */
    public int binWeiXin = -1;

    public void delDoctorUser() {
        instance = null;
        FileUtils.deleteFile(getUserPath());
    }

    /**
     * The receiver is not used; the argument becomes the shared instance.
     */
    public void saveDoctorUser(UserModel instance) {
        UserModel.instance = instance;
        FileUtils.aysncSaveObject(UserModel.instance, getUserPath());
    }

}
