/*
 * Base for fragments hosted by an activity that implements BackHandledInterface. onCreate checks
 * the host and keeps it as that interface, and onStart reports this fragment to it as the selected
 * one, so the host can route back presses to the abstract onBackPressed. The host may also
 * implement OnFragmentInteractionListener, which is kept from attach until detach. Subclasses
 * supply initData and initView and must set mRootView for the typed getView lookup.
 */
package com.tencent.sdk.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.sdk.utils.log.VLog;

public abstract class BaseFragment extends Fragment {
    protected BackHandledInterface mBackHandledInterface;
    protected Context mContext;
    protected OnFragmentInteractionListener mListener;
    protected View mRootView;
    protected String TAG;

    public BaseFragment() {
        this.TAG = this.getClass().getSimpleName();
    }

    /**
     * Searches only mRootView, which nothing here assigns. A missing id fails loudly, e.g.
     * 2131361793 gives "view 0x7f0a0001 doesn't exist".
     */
    public <T extends View> T getView(int viewId) {
        View view = this.mRootView.findViewById(viewId);
        if (view == null) {
            throw new IllegalArgumentException("view 0x" + Integer.toHexString(viewId) + " doesn't exist");
        } else {
            return (T) view;
        }
    }

    protected abstract void initData();

    protected abstract void initView(String data);

    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;

        // If the host does not implement the listener, the cast throws and mListener stays unset.
        try {
            this.mListener = (OnFragmentInteractionListener) context;
        } catch (Exception e) {
            // the host is not required to implement the listener
        }
    }

    public abstract boolean onBackPressed();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails fast in onCreate so onStart can call mBackHandledInterface without a null check.
        if (!(this.getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.mBackHandledInterface = (BackHandledInterface) this.getActivity();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VLog.e(this.TAG, "onCreateView()");
        // Returns the Fragment default, so a subclass that shows a view overrides this.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onDestroy() {
        super.onDestroy();
        VLog.e(this.TAG, "onDestroy()");
    }

    public void onDestroyView() {
        super.onDestroyView();
        VLog.e(this.TAG, "onDestroyView()");
    }

    public void onDetach() {
        super.onDetach();
        this.mListener = null;
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void onPause() {
        super.onPause();
    }

    public void onStart() {
        super.onStart();
        // Runs on every start, so the fragment started most recently is the host's selection.
        this.mBackHandledInterface.setSelectedFragment(this);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public interface BackHandledInterface {
        void setSelectedFragment(BaseFragment fragment);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Object data, int type);
    }
}
