/*
 * Shows a game role's equipment screen: a character model image, attack, defence and
 * equipment-point figures, a visitor count and twelve equipment slots coloured from the role's
 * equip list. The role arrives in the fragment arguments, and the equip list comes back
 * asynchronously from the presenter through getEquipInfo, which repaints the slots. onCreateView
 * must run initView before initData, because initData writes into the views that initView looks
 * up. A pull-to-refresh gesture runs the same data binding again and asks for the equip list
 * again. When the ball game is open the model image and team badge come from the ball data;
 * otherwise they come from the role's job. For other players' roles a PK button runs an
 * eligibility check, a PK and a record save, then shows a result dialog.
 */
package com.tencent.mstory2gamer.ui.index.fragment.me.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liaoinstan.springview.a.d;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.AccessCountModel;
import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.CompleteRoomMemberModel;
import com.tencent.mstory2gamer.api.model.CompleteRoomModel;
import com.tencent.mstory2gamer.api.model.EquipModel;
import com.tencent.mstory2gamer.api.model.FishRecordModel;
import com.tencent.mstory2gamer.api.model.GameBallModel;
import com.tencent.mstory2gamer.api.model.GameDataModel;
import com.tencent.mstory2gamer.api.model.GameSkillModel;
import com.tencent.mstory2gamer.api.model.JobModelDrawable;
import com.tencent.mstory2gamer.api.model.PackageInfoModel;
import com.tencent.mstory2gamer.api.model.PkRecordModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UGCSellRecordModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.presenter.friend.FriendGameContract;
import com.tencent.mstory2gamer.presenter.friend.FriendGamePresenter;
import com.tencent.mstory2gamer.presenter.game.GameFootballManager;
import com.tencent.mstory2gamer.presenter.game.GamePKManager;
import com.tencent.mstory2gamer.ui.BaseGameFragment;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.ui.view.EquipView;
import com.tencent.mstory2gamer.ui.view.dialog.BallChooseDialog;
import com.tencent.mstory2gamer.ui.view.dialog.BaseDialog;
import com.tencent.mstory2gamer.ui.view.dialog.PKResultDialog;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.KeyAndValue;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class EquipInfoFragment extends BaseGameFragment implements FriendGameContract.GameView {

    private TextView titleView;

    private CircleImageView circleImageView;
    private RoleModel mRoleModel = null;
    /**
     * Holds the twelve slot views in the order six left then six right; initView clears it first
     * so a second call does not duplicate entries.
     */
    private List<EquipView> equipViews = new ArrayList<>();
    /**
     * Replaced wholesale on each equip result and read by setupModelImage. It starts empty, so the
     * first setupModelImage call from initData colours nothing until getEquipInfo arrives.
     */
    private List<EquipModel> equipModels = new ArrayList<>();

    private LinearLayout titleLayout;
    private FriendGameContract.Presenter mPresenter;
    private SpringView mSpringView;
    private TextView equipPointView;

    private TextView equipDefView;
    private TextView equipAtkView;
    private TextView eccessCountView;
    private TextView loveTeamView;
    private LinearLayout bottomLayout;
    private ImageView modelImage;
    private ImageView closeImage;
    private ImageView pkImage;

    private ImageView imageBottom;

    /**
     * The role is stored under "role_key", which onCreate reads back, so the two keys must match.
     */
    public static EquipInfoFragment newInstance(RoleModel role) {
        EquipInfoFragment equipInfoFragment = new EquipInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("role_key", role);
        equipInfoFragment.setArguments(bundle);
        return equipInfoFragment;
    }

    /**
     * The contract's other list callbacks are left empty; only the equip result and errors are
     * acted on.
     */
    @Override
    public void getCompleteRoomMembers(List<CompleteRoomMemberModel> models) {

    }

    @Override
    public void getEquipInfo(List<EquipModel> models) {
        // Both getEquipInfo and getError call this, so the spring view gets the same call whether
        // the request succeeds or fails.
        mSpringView.a();

        // Duplicates are dropped before painting, and the deduplicated list replaces the old one
        // rather than being merged with it.
        equipModels = EquipModel.removeRepeat(models);
        setupModelImage();
    }

    @Override
    public void getUserCompleteRoom(List<CompleteRoomModel> models) {

    }

    @Override
    public void getError(ErrorItem error) {
        mSpringView.a();
    }


    @Override
    public void getUGCSell(List<UGCSellRecordModel> models) {

    }

    @Override
    public void getSkills(GameSkillModel models) {

    }

    @Override
    public void getFishRecord(List<FishRecordModel> models) {

    }

    @Override
    public void getPackageInfo(PackageInfoModel model) {

    }

    @Override
    protected void initView(String title) {
        titleView = getView(R.id.text_title);
        pkImage = getView(R.id.image_pk);
        imageBottom = getView(R.id.image_bottom_down);
        closeImage = getView(R.id.image_close_title);
        loveTeamView = getView(R.id.image_love_ball_team);
        titleLayout = getView(R.id.layout_title);
        mSpringView = getView(R.id.spring_view);

        modelImage = getView(R.id.image_user_model);
        eccessCountView = getView(R.id.text_visite_num);
        circleImageView = getView(R.id.text_visite_photo);
        equipPointView = getView(R.id.text_equip_num);
        equipAtkView = getView(R.id.text_equip_atk);
        equipDefView = getView(R.id.text_equip_def);
        bottomLayout = getView(R.id.layout_bottom);
        // Slot views are found by id and kept in a list. Their tags, not their list position,
        // decide which equipment they show.
        equipViews.clear();
        equipViews.add((EquipView) getView(R.id.icon_left1));
        equipViews.add((EquipView) getView(R.id.icon_left2));
        equipViews.add((EquipView) getView(R.id.icon_left3));
        equipViews.add((EquipView) getView(R.id.icon_left4));
        equipViews.add((EquipView) getView(R.id.icon_left5));
        equipViews.add((EquipView) getView(R.id.icon_left6));

        equipViews.add((EquipView) getView(R.id.icon_right1));
        equipViews.add((EquipView) getView(R.id.icon_right2));
        equipViews.add((EquipView) getView(R.id.icon_right3));
        equipViews.add((EquipView) getView(R.id.icon_right4));
        equipViews.add((EquipView) getView(R.id.icon_right5));
        equipViews.add((EquipView) getView(R.id.icon_right6));

        // This runs last, once mSpringView has been looked up above.
        setupSpringView();
    }


    @Override
    protected void initData() {
        // Binding runs before the access-count request, so the stats, title and model image fill
        // in at once while the count fills in later.
        setBindingView();
        setupModelImage();
        // The count request is asynchronous. The text and the click listener are set only when a
        // non-empty count comes back, so with no count the bottom layout keeps whatever it had.
        mPresenter.accessCount(mRoleModel.id, 1, 1, new Closure<AccessCountModel>() {
            @Override
            public void execute(AccessCountModel param) {
                if (!StringUtils.isEmpty(param.getAccessCount())) {

                    eccessCountView.setText("已有" + param.getAccessCount() + "人来过");
                    // The click opens the visitor list for this role's id. Each call of initData,
                    // including each refresh, sets a new listener in place of the old one.
                    bottomLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, AccessGameListActivity.class);
                            intent.putExtra("key_id", mRoleModel.id);
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    /**
     * The gender code "0" is read as male here and in setupJobModel, and any other value as
     * female.
     */
    private void setupFootballView(final  BindingData data) {
        if (GameFootballManager.getInstance().ballGameOpen()) {
            final boolean isMale = StringUtils.equals("0", data.role_gender);
            mSpringView.setBackgroundResource(R.mipmap.ic_ball_back);
            imageBottom.setVisibility(View.GONE);
            // When the ball game is open, the background is switched and the bottom image hidden
            // at once, before the asynchronous ball lookup returns.
            QQGameInfoHelper.getBall(mRoleModel.qq, new Closure<KeyAndValue<String, Long>>() {
                @Override
                public void execute(final KeyAndValue<String, Long> param) {
                    // A null result falls back to the job model and hides the team badge. A name
                    // with no matching ball model also falls back to the job model but leaves the
                    // badge as it was.
                    if (param != null) {
                        final GameBallModel model = GameFootballManager.getInstance().getBallModelByName(param.getT());
                        if (model != null) {
                            loveTeamView.setBackgroundResource(model.getFlagResId());
                            loveTeamView.setText(param.getT());
                            loveTeamView.setVisibility(View.VISIBLE);
                            loveTeamView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new BallChooseDialog(getActivity(), new BaseDialog.IDialogCallback() {
                                        @Override
                                        public void onCancel(int resId) {

                                        }

                                        @Override
                                        public void onConfirm(int resId, Object o) {
                                            goWebViewActivity("http://game.example/cup/index.shtml");
                                        }
                                    }).setInfo(param.getT(), DateUtils.convertDate2String("yyyy-MM-dd HH:mm", param.getO()),model).show();
                                }
                            });
                            // The ball model's gendered image replaces the job model here, so
                            // setupJobModel is not called on this path.
                            modelImage.setImageResource(isMale ? model.getManResId() : model.getWomanResId());
                        } else {
                            setupJobModel(data);
                        }
                    } else {
                        setupJobModel(data);
                        loveTeamView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            imageBottom.setVisibility(View.VISIBLE);
            mSpringView.setBackgroundResource(R.mipmap.bg_me_game_equip);

            setupJobModel(data);
        }
    }

    /**
     * Does nothing when role_job is empty, and leaves the current model image in place.
     */
    private void setupJobModel(BindingData data) {
        String role_job = data.role_job;
        final boolean isMale = StringUtils.equals("0", data.role_gender);
        if (StringUtils.isNotEmpty(role_job)) {
            final String area = GameDataModel.getInstance().findGameDataName(role_job, "zhiye");
            // The sex digit is appended to the job code to form a second lookup key. For example,
            // role_job "5" with gender "0" gives key "51", and any other gender gives "52".
            String  sex= isMale ? "1" : "2";
            String wareArea = GameDataModel.getInstance().findGameDataName(role_job + sex,"zhiye");

            // A found gendered entry is treated as an image address and loaded remotely, with a
            // transparent placeholder. Only when it is empty does the code fall back to a local
            // drawable chosen by the plain job name.
            if (StringUtils.isNotEmpty(wareArea)) {
                VImageLoader.displayImage(wareArea, modelImage, R.color.transparent);
            } else {
                final JobModelDrawable bitmap = JobModelDrawableManager.getInstance().getAreaDrawable(area);
                if (bitmap != null) {

                    // If decoding the image runs out of memory, the error is printed and the model
                    // image keeps its previous content instead of the fragment crashing.
                    try {
                        if (JobModelDrawableManager.getInstance().isJieba(area)) {
                            JobModelDrawableManager.getInstance().playJiebaGif(getActivity(), isMale, modelImage);

                        } else {
                            modelImage.setImageResource(isMale ? bitmap.getManResource() : bitmap.getWomemResource());
                        }
                    } catch (OutOfMemoryError error) {
                        error.printStackTrace();

                    }
                }
            }
        }
    }

    /**
     * For each equip model, every slot whose tag equals the model's position written as a string
     * is coloured. For example, position 3 matches a view tagged "3". Slots with no tag are
     * skipped, and tags must be Strings or the cast throws. A slot with no matching model keeps
     * its previous colouring.
     */
    private void setupModelImage() {

        if (equipViews.size() > 0) {
            for (EquipModel model : equipModels) {
                for (EquipView iv : equipViews) {
                    Object tag = iv.getTag();
                    if (tag != null) {
                        String tagName = (String) tag;
                        if (StringUtils.equals("" + model.getiEquipPosition(), tagName)) {
                            iv.setColor(model);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false for every back press.
        return false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout must be inflated into mRootView before initView, since the view lookups read
        // from it.
        mRootView = inflater.inflate(R.layout.equipinfo_fragment, container, false);
        initView("");
        initData();

        return mRootView;
    }

    @Override
    public void setPresenter(FriendGameContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter is assigned only in setPresenter, and the request at the end of this method
        // uses it, so setPresenter must have run by then.
        new FriendGamePresenter(this);
        if (getArguments() != null) {
            // The argument is read only if no role is set yet, so a role already held is not
            // replaced.
            if (mRoleModel == null) {
                mRoleModel = (RoleModel) getArguments().getSerializable("role_key");
            }
        }

        // The equip request starts in onCreate, before any views exist. Its result path calls
        // mSpringView and setupModelImage, so it relies on onCreateView having run first.
        mPresenter.getEquipInfo(mRoleModel.isMe, mRoleModel.iFriendSecretUin);
    }

    /**
     * Binds nothing unless both the role and its binding data are present.
     */
    public void setBindingView() {
        if (mRoleModel != null) {
            BindingData data  = mRoleModel.mBindingData;
            if (data != null) {
                // The title text comes from game data under key "10" in the "my" table. An empty
                // result hides the title bar; the text is set anyway.
                String title = GameDataModel.getInstance().findGameDataName("10", "my");
                if (StringUtils.isEmpty(title)) {
                    titleLayout.setVisibility(View.GONE);
                } else {
                    titleLayout.setVisibility(View.VISIBLE);
                }
                titleView.setText(title);
                // Closing only hides the bar; the next setBindingView call, for example on
                // refresh, shows it again if the title is non-empty.
                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        titleLayout.setVisibility(View.GONE);
                    }
                });

                equipPointView.setText(data.role_equip_point);

                equipDefView.setText(data.role_def);

                equipAtkView.setText(data.role_atk);

                setupFootballView(data);
                setupPk();
            }
        }
    }

    private void setupPk() {
        // The PK button is hidden for the user's own role, and a click listener is attached only
        // for other roles.
        pkImage.setVisibility(mRoleModel.isMe ? View.GONE : View.VISIBLE);
        if (!mRoleModel.isMe) {
            pkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click goes through three steps, each waiting on the one before: a local
                    // check, an asynchronous server check, and then the PK itself. A failed local
                    // check does nothing.
                    if (GamePKManager.getInstance().check(mRoleModel)) {
                        QQGameInfoHelper.checkPk(UserModel.getInstance().qq,  mRoleModel.qq, new Closure<KeyAndValue<Boolean, String>>() {
                            @Override
                            public void execute(final KeyAndValue<Boolean, String> param) {
                                // getT() says whether the PK is allowed. If not, getO() carries
                                // the message that the result dialog shows.
                                if (param.getT()) {
                                    GamePKManager.getInstance().pkUser(new Closure<Boolean>() {
                                        @Override
                                        public void execute(final  Boolean success) {
                                            // Both sides' identifiers and binding roles are passed
                                            // on, with the outcome reported by pkUser.
                                            startPk(UserModel.getInstance().qq, mRoleModel.qq, UserModel.getInstance().mBindingData.role, mRoleModel.mBindingData.role, success);
                                        }
                                    });
                                } else {
                                    new PKResultDialog(getActivity(), new BaseDialog.IDialogCallback() {
                                        @Override
                                        public void onCancel(int resId) {

                                        }

                                        @Override
                                        public void onConfirm(int resId, Object o) {
                                            goWebViewActivity("http://game.example/cup/pk.shtml");
                                        }
                                    }).setCenterError(param.getO()).show();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

  private   void setupSpringView() {
        // The spring view's header and listener are set only once, from initView.
        mSpringView.setHeader(new d(getActivity(), R.drawable.progress_small, R.drawable.arrow_down));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.b() {
            @Override
            public void onRefresh() {
                // A refresh rebinds every view and then asks for the equip list again. The spring
                // view's call comes later, from getEquipInfo or getError.
                initData();
                mPresenter.getEquipInfo(mRoleModel.isMe, mRoleModel.iFriendSecretUin);

            }

            @Override
            public void onLoadmore() {

            }
        });
    }

    /**
     * Saves the PK outcome. The dialog appears only when the saved record comes back non-null with
     * a non-empty id, so a failed save shows nothing.
     */
    private void startPk(final String log_id, final String friend_id, final String log_role, final String friend_role, final boolean success) {
        QQGameInfoHelper.addPkRecord(log_id, friend_id, log_role, friend_role,
                success,
                new Closure<PkRecordModel>() {
                    @Override
                    public void execute(PkRecordModel param) {
                        if (param != null && StringUtils.isNotEmpty(param.getId())) {
                            //生成pk对战
                            new PKResultDialog(getActivity(), new BaseDialog.IDialogCallback() {
                                @Override
                                public void onCancel(int resId) {

                                }

                                @Override
                                public void onConfirm(int resId, Object o) {
                                    goWebViewActivity("http://game.example/cup/pk.shtml");
                                }
                            }).setCenterImage(success ? R.mipmap.ic_ball_success : R.mipmap.ic_ball_faile).show();
                        }
                    }
                });
    }
}
