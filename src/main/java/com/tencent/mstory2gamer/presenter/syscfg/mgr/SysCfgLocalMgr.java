package com.tencent.mstory2gamer.presenter.syscfg.mgr;

/**
 * 配置本地存储管理
 */
public class SysCfgLocalMgr {
}
