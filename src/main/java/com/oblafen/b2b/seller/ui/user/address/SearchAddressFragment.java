/*
 * Searches for addresses by keyword within the current city, shown as a page over the map fragment
 * and sharing SelectMapAddressViewModel with it. Text typed in the search box goes to the view
 * model's city selection, and its results fill the list. The city label follows the view model's
 * city. Tapping a result or cancel hides this page and shows the fragment tagged with
 * SelectAddressMapFragment's class name; a tapped result is also posted as the selected POI. Back
 * does the same switch while this page is visible, and hiding it clears the query and the results.
 */
package com.oblafen.b2b.seller.ui.user.address;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblafen.b2b.seller.R;
import com.oblafen.base.BaseLiveDataFragment;
import com.oblafen.base.FragmentBackHelper;
import com.oblafen.util.RxUtils;
import com.oblafen.widget.CountEditText;
import com.oblafen.widget.refresh.SmartRefreshHelper;

/**
 * 其他方式选择
 */
public class SearchAddressFragment extends BaseLiveDataFragment<SelectMapAddressViewModel> implements FragmentBackHelper {

    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.edit_search)
    CountEditText mEditSearch;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    private SmartRefreshHelper stateLayoutHelper;
    private SearchResultAdapter resultAdapter;
    Unbinder unbinder;
    /**
     * Starts at 0,0 until the locator reports a location.
     */
    private LatLng currentLatLng = new LatLng(0, 0);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        initViewModel(SelectMapAddressViewModel.class, false, false);
    }

    @Override
    public boolean onBackPressed() {
        boolean result = false;
        // Back is consumed only while this page is visible; otherwise it returns false and the
        // activity handles back itself.
        if(isVisible()){
            Fragment fragment = getBaseActivity().getSupportFragmentManager().
                    findFragmentByTag(SelectAddressMapFragment.class.getName());
            // commitAllowingStateLoss lets the switch run even after the activity has saved its
            // state; the change is then not kept if state is restored.
            getBaseActivity().getSupportFragmentManager().
                    beginTransaction().
                    show(fragment).
                    hide(this).
                    commitAllowingStateLoss();
            result = true;
        }
        return result;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clearing the query and the list on hide means the next visit starts empty; the isAdded
        // check skips this when the fragment is not attached.
        if(hidden && isAdded()){
            mEditSearch.setText("");
            resultAdapter.getData().clear();
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_search_address, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, contentView);
        stateLayoutHelper = new SmartRefreshHelper();
        stateLayoutHelper.setEnableLoadMore(false);
        stateLayoutHelper.initView(contentView);
        stateLayoutHelper.setEnableRefresh(true);
        stateLayoutHelper.setEnableOverScroll(false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewModel.getSearchTrigger().observe(this, o -> {
            // Any failure while showing the keyboard is swallowed, so a failed request cannot
            // crash the page.
            try {
                InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                //调用显示方法
                imm.showSoftInput(mEditSearch, 0);
            } catch (Exception e) {

            }
        });

        mViewModel.getCityLiveData().observe(this, s -> {
            mTvAddress.setText(s);
            // The city label and the city used for searches are both set from the same value, so
            // results always come from the city shown.
            mViewModel.getCitySelection().setCity(s);
        });

        // This turns off the refresh that onCreateView turned on, so pull-to-refresh ends up
        // disabled.
        stateLayoutHelper.setEnableRefresh(false);
        resultAdapter = new SearchResultAdapter();
        stateLayoutHelper.setAdapter(resultAdapter);

        // Each new result list replaces the adapter's data instead of being appended to it.
        mViewModel.getCitySelection().observe(this, resultAdapter::setNewData);

        stateLayoutHelper.showContent();

        RxUtils.clicksFast(mTvCancel).subscribe(o -> {
            showMapPage();
        });

        // Every text change starts a new search in the city; this code does not debounce it.
        RxUtils.textChanges(mEditSearch).subscribe(s -> {
            mViewModel.getCitySelection().searchInCity(s);
        });
    }

    public void showMapPage(){
        Fragment fragment = getBaseActivity().getSupportFragmentManager().
                findFragmentByTag(SelectAddressMapFragment.class.getName());
        // The switch runs only while the map is hidden, so repeated taps do not run the
        // transaction again.
        if(fragment.isHidden()){
            getBaseActivity().getSupportFragmentManager().
                    beginTransaction().
                    hide(SearchAddressFragment.this).
                    show(fragment).
                    commitAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mViewModel.getLocator().observe(this, (BDLocation location) -> {
            // A null location is ignored, so currentLatLng keeps its last known value.
            if(location != null){
                currentLatLng = new LatLng(location.getLatitude(),location.getLongitude());
            }
        });
    }

    static class AddressViewHolder extends BaseViewHolder{
        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.text_address)
        TextView mTextAddress;
        @BindView(R.id.text_distance)
        TextView mTextDistance;

        protected AddressViewHolder(View view) {
            super(view);
            // The holder binds its own fields so convert can use them directly.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding on view destruction stops the fields from pointing at views that are gone.
        unbinder.unbind();
    }

    class SearchResultAdapter extends BaseQuickAdapter<PoiInfo, AddressViewHolder> {

        SearchResultAdapter() {
            super(R.layout.item_search_address_layout);
        }

        @Override
        protected void convert(AddressViewHolder viewHolder, PoiInfo poiInfo) {
            viewHolder.mTextName.setText(poiInfo.name);
            viewHolder.mTextAddress.setText(poiInfo.address);
            // The distance column is always hidden in these rows.
            viewHolder.mTextDistance.setVisibility(View.GONE);

            // Clicking a row returns to the map page and posts the chosen POI to the shared view
            // model, which delivers it on the main thread.
            RxUtils.clicksFast(viewHolder.itemView).subscribe(o -> {
                showMapPage();
                mViewModel.getSelectedPoi().postValue(poiInfo);
            });

        }
    }

}
