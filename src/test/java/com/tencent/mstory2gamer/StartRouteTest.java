/*
 * Drives the app's start route under Robolectric: each test resets the server and UserModel, opens
 * the launcher and follows it to the ad screen, then checks where the ad's timer, its buttons,
 * back, or an earlier sign-in lead. Robolectric only records the intents the app starts, so the
 * tests read each one with AppRun.nextStarted and build the next screen themselves. AppRun.settle
 * moves the main looper's clock, so timers fire and network answers arrive.
 */
package com.tencent.mstory2gamer;

import static com.tencent.mstory2gamer.Screens.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.tencent.TIMManager;
import com.tencent.mstory2gamer.api.model.AuthQQModel;
import com.tencent.mstory2gamer.api.model.GameDataModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.presenter.rtchat.RtChatService;
import com.tencent.mstory2gamer.ui.index.TabhostActivity;
import com.tencent.mstory2gamer.ui.login.AdvertisingActivity;
import com.tencent.mstory2gamer.ui.login.LoginNewActivity;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;
import com.tencent.sdk.base.config.SDKConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start route: the launcher, the splash ad and its timer, the main tabs with the stand-in's news. */
@RunWith(RobolectricTestRunner.class)
public class StartRouteTest {

    @Before
    public void setUp() {
        // Reset before every test, so no test depends on what an earlier one left on the server or
        // in UserModel.
        AppRun.freshServer();
        UserModel.getInstance().delDoctorUser();
    }

    /** The ad screen as the launcher opens it, created, shown and given 3 s of its clock. */
    private static ActivityController<AdvertisingActivity> adScreenFromTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher must be LaunchActivity; target reads the class name from the
        // intent's component.
        assertEquals(LaunchActivity.class.getName(), target(launch));
        // LaunchActivity finishes itself after starting the ad screen, so the ad's intent is the
        // next one recorded.
        assertTrue(AppRun.start(LaunchActivity.class, launch).isFinishing());
        Intent ad = AppRun.nextStarted();
        assertEquals(AdvertisingActivity.class.getName(), target(ad));
        // setup() runs create, start, postCreate and resume and makes the window visible, so the
        // ad's views and its timer start here.
        ActivityController<AdvertisingActivity> screen = Robolectric.buildActivity(AdvertisingActivity.class, ad).setup();
        // The ad's timer is left running; callers settle further before it opens anything.
        AppRun.settle(3000);
        return screen;
    }

    private static AdvertisingActivity adFromTheLauncher() {
        return adScreenFromTheLauncher().get();
    }

    @Test
    public void launcherLeadsThroughTheSplashAdToTheNewsTabs() {
        AdvertisingActivity ad = adFromTheLauncher();
        // the stand-in's splash image has loaded: its skip and link buttons show
        assertEquals(View.VISIBLE, ad.findViewById(R.id.mIvAction).getVisibility());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.mIvDo).getVisibility());
        assertNull("the ad stays before its 5 s", AppRun.nextStarted());

        // Another 5.1 s of the clock lets the ad's timer fire; it starts the tabs and finishes the
        // ad.
        AppRun.settle(5100);
        Intent tabs = AppRun.nextStarted();
        assertEquals(TabhostActivity.class.getName(), target(tabs));
        assertTrue(ad.isFinishing());

        // The tabs are built from the timer's own intent and given 3 s, in which the news list
        // loads from the server.
        TabhostActivity main = AppRun.start(TabhostActivity.class, tabs);
        // The joined texts are the failure message, so a miss shows what the screen showed
        // instead.
        assertTrue(Screens.texts(main), Screens.texts(main).contains("版本更新公告"));
        // the game site knows no role for a guest: the tabs ask for a login
        assertEquals(LoginNewActivity.class.getName(), target(AppRun.nextStarted()));
    }

    @Test
    public void launchLoadsTheGameConfigAndTheAccountLists() {
        adFromTheLauncher();
        // Launch filled GameDataModel: looking up "1" under "zhiye" gives this name.
        assertEquals("剑士", GameDataModel.getInstance().findGameDataName("1", "zhiye"));
        // The default passed is 0, so a 1 shows that launch stored the server's value.
        assertEquals(1, SDKConfig.getInt("KEY_DIY_VERSION", 0));
        // The account lists fetched at launch are in AuthQQModel, and containsQQ reports 2 for
        // 10003.
        assertEquals("a DIY player's badge", 2, AuthQQModel.getInstance().containsQQ("10003"));
    }

    @Test
    public void skipWhileLoggedOutOpensLogin() {
        AdvertisingActivity ad = adFromTheLauncher();
        // Skip before the timer fires, with the user reset in setUp, goes to login and finishes
        // the ad.
        ad.findViewById(R.id.mIvAction).performClick();
        assertEquals(LoginNewActivity.class.getName(), target(AppRun.nextStarted()));
        assertTrue(ad.isFinishing());
        // 3 s more carries the clock past the 5 s since the ad was set up; nothing opens, so
        // skipping stopped the timer.
        AppRun.settle(3000);
        assertNull("the timer no longer opens the tabs", AppRun.nextStarted());
    }

    @Test
    public void backOutOfTheAdOpensNothingLater() {
        ActivityController<AdvertisingActivity> screen = adScreenFromTheLauncher();
        // Back finishes the ad, but Robolectric leaves it alive until the controller drives pause,
        // stop and destroy.
        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        // Past the point where the timer would have fired, nothing starts after destroy.
        AppRun.settle(5100);
        assertNull("the ad's timer dies with it", AppRun.nextStarted());
    }

    @Test
    public void theNextLaunchShowsTheSavedAdAndItsLink() {
        adFromTheLauncher();
        AppRun.settle(5100);
        // The tabs intent is taken off the queue so that the second launch's intents come next.
        AppRun.nextStarted();

        // A second launch on the same server and app state, so the ad screen has the image saved
        // by the first.
        ActivityController<AdvertisingActivity> screen = adScreenFromTheLauncher();
        AdvertisingActivity again = screen.get();
        assertEquals("the saved image shows", View.VISIBLE, again.findViewById(R.id.mIvAction).getVisibility());
        // The link button opens the web view with the ad's link in key_url.
        again.findViewById(R.id.mIvDo).performClick();
        Intent link = AppRun.nextStarted();
        assertEquals(WebViewActivity.class.getName(), target(link));
        assertEquals("http://site.example/app/event/index.shtml", link.getStringExtra("key_url"));
        // Pausing and stopping as when the web view covers the ad; the 5.1 s that follow start
        // nothing.
        screen.pause().stop();
        AppRun.settle(5100);
        assertNull("the timer waits while the link is open", AppRun.nextStarted());
        // Brought back as from the link; 100 ms after resume is enough for the tabs to start.
        screen.restart().start().resume();
        AppRun.settle(100);
        assertEquals("back from the link: the tabs", TabhostActivity.class.getName(), target(AppRun.nextStarted()));
    }

    @Test
    public void signedInTheAdSignsIntoImAgainAndSkipOpensTheTabs() {
        // A real sign-in through the login screen leaves account 10001 stored for the launch that
        // follows.
        AppRun.signIn("10001");
        // Drops the intent the login started so the next one read is the launch's.
        AppRun.nextStarted();
        // Cleared so that getNextStartedService below reports a service the launch started, not
        // one left from the sign-in.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        AdvertisingActivity ad = adFromTheLauncher();
        // The launch signed this user into IM again.
        assertEquals("10001", TIMManager.getInstance().getLoginUser());
        assertEquals(RtChatService.class.getName(), target(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()));

        // Skip while signed in opens the tabs instead of login.
        ad.findViewById(R.id.mIvAction).performClick();
        assertEquals(TabhostActivity.class.getName(), target(AppRun.nextStarted()));
        assertTrue(ad.isFinishing());
    }
}
