/*
 * Interface for keeping TIMSNSChangeInfo change records: read all of them, read them as RoleModel
 * entries, replace them, or delete one by id.
 */
package com.tencent.mstory2gamer.database.manager;

import com.tencent.TIMSNSChangeInfo;
import com.tencent.mstory2gamer.api.model.RoleModel;

import java.util.List;

public interface TIMSNSChangeManager {

    List<TIMSNSChangeInfo> findAllTIMChange();

    List<RoleModel> findAddNewRole();

    void updateTIMSNSChange(List<TIMSNSChangeInfo> changeList);

    void delChageById(String id);

}
