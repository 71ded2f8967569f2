/*
 * Loads a province, city and district tree from the server and lets the user pick from two or
 * three linked number pickers, returning the choice as an activity result. onCreate reads the
 * preselection and picker count from the "BUNDLE" extra, hides the pickers and starts the request.
 * The response flattens the tree into mProvinceDatas, mCitisDatasMap and mDistrictDatasMap, and
 * only then calls initView, which fills and preselects the pickers and attaches listeners.
 * onValueChange cascades a province or city change into the pickers to its right, and onConfirm
 * reads the final selection back out of the maps.
 */
package com.evlelio.concert.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.NumberPicker;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.concert.bean.CityItem;
import com.evlelio.concert.bean.ProvicneItem;
import com.evlelio.concert.httpvo.ProvinceListVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.DataApiController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitySelectActivity extends ScrollSelectActivity implements NumberPicker.OnValueChangeListener {

	/**
	 * City names keyed by province name; a province without cities maps to a one-element array
	 * holding its own name.
	 */
	protected Map<String, String[]> 			mCitisDatasMap 			= 	new HashMap<String, String[]>();
	/**
	 * District names keyed by "province_city", for example "A_B" for city "B" in province "A"; a
	 * city without districts maps to an array holding only the city name.
	 */
	protected Map<String, String[]> 			mDistrictDatasMap 		= 	new HashMap<String, String[]>();
	protected String[]							mProvinceDatas;
	
	private GsonRequest<ProvinceListVo> 	mRequest;
	private String						mCurrentProviceName;
	private String						mCurrentCityName;
	private String						mCurrentDistrictName;
	/**
	 * Number of pickers in use: 3 shows province, city and district, and 2 shows province and
	 * city, using the right picker for cities.
	 */
	private int							mViewNum = 3;//(3,2)
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle bd = getIntent().getBundleExtra("BUNDLE");
		if(bd != null){
			mViewNum = bd.getInt("ViewNum",3);
			mCurrentProviceName = bd.getString("Provice");
			mCurrentCityName =bd.getString("City");
			mCurrentDistrictName = bd.getString("District");
		}
		netGetProviceCityDistr();
		
		// The pickers stay hidden until the data has arrived and initView has filled them.
		mLeftSnp.setVisibility(View.INVISIBLE);
		mCenterSnp.setVisibility(View.INVISIBLE);
		mRightSnp.setVisibility(View.INVISIBLE);
	}
	
	private void netGetProviceCityDistr()
	{
		// Kept so onDestroy can cancel an in-flight request; both listeners clear it once the
		// request has finished.
		mRequest = DataApiController.getProviceCityDistrict(new Response.Listener<ProvinceListVo>() {
			@Override
			public void onResponse(ProvinceListVo response) {
				mRequest = null;
				ProvinceListVo provinceList = response;
				// On a null response or an empty province list nothing is filled, and the pickers
				// stay invisible.
				if(provinceList != null && provinceList.getProvinceList().size() > 0){
					List<ProvicneItem> list = provinceList.getProvinceList();
					if (list.size() > 0) {
						ProvicneItem provice = provinceList.getProvinceList().get(0);
						mProvinceDatas = new String[provinceList.getProvinceList().size()];
						int i = 0;
						for (ProvicneItem pi : list) {
							mProvinceDatas[i]  = pi.getPn();
							List<CityItem> listCity = pi.getCityList();
							String[] citys = null;
							if (pi.getCityList().size() > 0) {
								citys = new String[pi.getCityList().size()];
								int j = 0;
								for (CityItem city : listCity) {
									citys[j]  = city.getCn();
									String[] district;
									if (city.getDlist().size() > 0) {
										district = new String[city.getDlist().size()];
										city.getDlist().toArray(district);
									}
									else {
										// Fallback so every city still has at least one district
										// entry, which initView and onValueChange index at
										// position 0.
										district = new String[]{city.getCn()};
									}
									String key = pi.getPn()+"_"+city.getCn();
									mDistrictDatasMap.put(key, district);
									j++;
							    }
							}
							else {
								// Fallback so a province with no cities still offers one entry,
								// its own name, with a matching "P_P" district key.
								citys = new String[]{pi.getPn()};
								String[] district = new String[]{pi.getPn()};
								String key = pi.getPn()+"_"+pi.getPn();
								mDistrictDatasMap.put(key, district);
							}
							mCitisDatasMap.put(pi.getPn(), citys);
							i++;
						}
					}
					// initView must run only after all three tables are built, because it indexes
					// them directly.
					initView();
				}
			}
		},new Response.ErrorListener(){
	
			@Override
			public void onErrorResponse(VolleyError error) {
				mRequest = null;
			}
			
		},ProvinceListVo.class);
	}
	
	private void initView()
	{
		mLeftSnp.setSelected(false);
		// The left picker always lists provinces; its index maps one-to-one onto mProvinceDatas.
		mLeftSnp.setDisplayedValues(mProvinceDatas);
		setNumberPickerDividerColor(mLeftSnp);
		mLeftSnp.setMaxValue(mProvinceDatas.length - 1);
		if (mViewNum == 3) {
			mLeftSnp.setVisibility(View.VISIBLE);
			mCenterSnp.setVisibility(View.VISIBLE);
			mRightSnp.setVisibility(View.VISIBLE);
			mCenterSnp.setSelected(false);
			int i = 0;
			// The loop leaves i at the index of the requested province, or at the array length if
			// it is absent. For example, with ["X","Y"] and "Z" requested, i ends at 2, so the
			// selection falls back to "X" at index 0.
			if (!TextUtils.isEmpty(mCurrentProviceName)) {
				for (String item : mProvinceDatas) {
					if (item.equals(mCurrentProviceName))
						break;
					i++;
				}
				if (i >= mProvinceDatas.length) {
					mCurrentProviceName = mProvinceDatas[0];
					mLeftSnp.setValue(0);
				}
				else {
					mLeftSnp.setValue(i);
				}
				
			}
			else {
				mCurrentProviceName = mProvinceDatas[0];
				mLeftSnp.setValue(0);
			}
			// Cities of the chosen province go in the centre picker and are preselected with the
			// same search-and-fallback rule.
			String[] cities = mCitisDatasMap.get(mCurrentProviceName);
			mCenterSnp.setDisplayedValues(cities);
			setNumberPickerDividerColor(mCenterSnp);
			mCenterSnp.setMaxValue(cities.length - 1);
			i = 0;
			if (!TextUtils.isEmpty(mCurrentCityName)) {
				for (String item : cities) {
					if (item.equals(mCurrentCityName)) {
						break;
					}
					i++;
				}
				
				if (i >= cities.length) {
					mCurrentCityName = cities[0];
					mCenterSnp.setValue(0);
				}
				else {
					mCenterSnp.setValue(i);
				}
			}
			else { 
				mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[0];
				mCenterSnp.setValue(0);
			}
			mRightSnp.setSelected(false);
			// Districts are looked up by the combined "province_city" key built when the response
			// was parsed.
			String[] areas = mDistrictDatasMap.get(mCurrentProviceName+"_"+mCurrentCityName);
			mRightSnp.setDisplayedValues(areas);
			setNumberPickerDividerColor(mRightSnp);
			mRightSnp.setMaxValue(areas.length - 1);

			i = 0;
			if(!TextUtils.isEmpty(mCurrentDistrictName)){
				for(String item :areas){
					if(item.equals(mCurrentDistrictName)){
						break;
					}
					i++;
				}
				if(i >= areas.length){
					mCurrentDistrictName = areas[0];
					mRightSnp.setValue(0);
				}else{
					mRightSnp.setValue(i);
				}
			}else{
				mCurrentDistrictName = mDistrictDatasMap.get(mCurrentProviceName+"_"+mCurrentCityName)[0];
				mRightSnp.setValue(0);
			}
				
			// Listeners are attached after preselection. The right picker gets none, because
			// nothing depends on its value.
			mLeftSnp.setOnValueChangedListener(this);
			mCenterSnp.setOnValueChangedListener(this);
		}
		else {
			// Two-picker mode: the centre is removed from layout, and the right picker shows the
			// chosen province's cities instead of districts.
			mLeftSnp.setVisibility(View.VISIBLE);
			mCenterSnp.setVisibility(View.GONE);
			mRightSnp.setVisibility(View.VISIBLE);
			mRightSnp.setSelected(false);
			int i = 0;
			if (!TextUtils.isEmpty(mCurrentProviceName)) {
				for (String item : mProvinceDatas) {
					if (item.equals(mCurrentProviceName))
						break;
					i++;
				}
				if (i >= mProvinceDatas.length) {
					mCurrentProviceName = mProvinceDatas[0];
					mLeftSnp.setValue(0);
				}
				else {
					mLeftSnp.setValue(i);
				}
				
			}
			else {
				mCurrentProviceName = mProvinceDatas[0];
				mLeftSnp.setValue(0);
			}
			String[] cities = mCitisDatasMap.get(mCurrentProviceName);
			mRightSnp.setDisplayedValues(cities);
			setNumberPickerDividerColor(mRightSnp);
			mRightSnp.setMaxValue(cities.length - 1);
			i = 0;
			if (!TextUtils.isEmpty(mCurrentCityName)) {
				for (String item : cities) {
					if (item.equals(mCurrentCityName)) {
						break;
					}
					i++;
				}
				
				if (i >= cities.length) {
					mCurrentCityName = cities[0];
					mRightSnp.setValue(0);
				}
				else {
					mRightSnp.setValue(i);
				}
			}
			else {
				mCurrentCityName = cities[0];
				mRightSnp.setValue(0);
			}
			mRightSnp.setSelected(false);
			// Only the province picker drives changes in this mode.
			mLeftSnp.setOnValueChangedListener(this);
		}
	}

	@Override
	protected void onConfirm()
	{
		// If the data never arrived, the screen closes without setting a result.
		if(mCitisDatasMap == null || mCitisDatasMap.size() <= 0
				|| mDistrictDatasMap == null || mDistrictDatasMap.size() <= 0) {
			finish();
			return;
		}
		
		Intent intent = new Intent();
		if (mViewNum == 2) {
			intent.putExtra("Province", mCurrentProviceName);
			String cities[] = mCitisDatasMap.get(mCurrentProviceName);
			// In two-picker mode the city is read from the right picker's current index, not from
			// tracked state.
			mCurrentCityName = cities[mRightSnp.getValue()];
			intent.putExtra("City", mCurrentCityName);
		}
		else {
			intent.putExtra("Province", mCurrentProviceName);
			// In three-picker mode, city comes from the state kept by onValueChange and the
			// district from the right picker's index.
			intent.putExtra("City", mCurrentCityName);
			String districts[] = mDistrictDatasMap.get(mCurrentProviceName+"_"+mCurrentCityName);
			String value = districts[mRightSnp.getValue()];
			intent.putExtra("District",value);
		}
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal)
	{
		// In two-picker mode only the left picker has a listener, so any change here is a province
		// change.
		if(mViewNum == 2){
			try {
				mCurrentProviceName = mProvinceDatas[newVal];
			
				String[] cities = mCitisDatasMap.get(mCurrentProviceName);
				mCurrentCityName = cities[0];
				// A NumberPicker rejects a displayed-values array shorter than its range. When
				// shrinking, the max is lowered before the shorter array is set; when growing, the
				// longer array is set before the max is raised.
				if (mRightSnp.getMaxValue() > cities.length - 1) {
					mRightSnp.setMaxValue(cities.length - 1);
					setRightWrapSelectorWheel();
					mRightSnp.setDisplayedValues(cities);
				}
				else {
					mRightSnp.setDisplayedValues(cities);
					mRightSnp.setMaxValue(cities.length - 1);
					setRightWrapSelectorWheel();
				}
				mCenterSnp.setValue(1);
			}catch(Exception e){
				e.printStackTrace();
				this.finish();
			}
			
		}
		else {
			// A province change resets the city to the first entry and reloads that city's
			// districts into the right picker.
			if (picker.getId() == R.id.numberpicker_left) {
				try {
					mCurrentProviceName = mProvinceDatas[newVal];
					String[] cities = mCitisDatasMap.get(mCurrentProviceName);
					if (mCenterSnp.getMaxValue() > cities.length - 1) {
						mCenterSnp.setMaxValue(cities.length - 1);
						setCenterWrapSelectorWheel();
						mCenterSnp.setDisplayedValues(cities);
					}
					else {
						mCenterSnp.setDisplayedValues(cities);
						mCenterSnp.setMaxValue(cities.length - 1);
						setCenterWrapSelectorWheel();
					}
					mCenterSnp.setValue(0);
				}catch(Exception e){
					e.printStackTrace();
					this.finish();
				}

				try {
					mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[0];
					String[] areas = mDistrictDatasMap.get(mCurrentProviceName+"_"+mCurrentCityName);
					if (mRightSnp.getMaxValue() > areas.length - 1) {
						mRightSnp.setMaxValue(areas.length - 1);
						setRightWrapSelectorWheel();
						mRightSnp.setDisplayedValues(areas);
					}
					else {
						mRightSnp.setDisplayedValues(areas);
						mRightSnp.setMaxValue(areas.length - 1);
						setRightWrapSelectorWheel();
					}
					mRightSnp.setValue(0);
				}catch(Exception e){
					e.printStackTrace();
					this.finish();
				}
			}
			else if (picker.getId() == R.id.numberpicker_center) {
				try {
					mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[newVal];
					String[] areas = mDistrictDatasMap.get(mCurrentProviceName+"_"+mCurrentCityName);
					if (mRightSnp.getMaxValue() > areas.length - 1) {
						mRightSnp.setMaxValue(areas.length - 1);
						setRightWrapSelectorWheel();
						mRightSnp.setDisplayedValues(areas);
					}
					else {
						mRightSnp.setDisplayedValues(areas);
						mRightSnp.setMaxValue(areas.length - 1);
						setRightWrapSelectorWheel();
					}
					mRightSnp.setValue(0);
				}catch(Exception e){
					e.printStackTrace();
					this.finish();
				}
			}
		}

	}
	
	/**
	 * Wrapping is switched back on after each range change of the right picker.
	 */
	private void setRightWrapSelectorWheel(){
		mRightSnp.setWrapSelectorWheel(true);
	}
	
	/**
	 * Same as setRightWrapSelectorWheel, for the centre picker.
	 */
	private void setCenterWrapSelectorWheel(){
		mCenterSnp.setWrapSelectorWheel(true);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancels a request still in flight, so its listener does not build views after the
		// activity is gone.
		if (mRequest != null) {
				mRequest.cancel();
			    mRequest = null;
		}
	}
	
	// Recolours and thins the picker's selection divider through its private fields
	private void setNumberPickerDividerColor(NumberPicker numberPicker) {
		NumberPicker picker = numberPicker;
		// Scans NumberPicker's declared fields by name, and counts matches so the loop stops once
		// both divider fields are set. If a field is missing, that part of the styling is silently
		// skipped.
		Field[] pickerFields = NumberPicker.class.getDeclaredFields();
		int count = 0;
		for (Field pf : pickerFields) {
	        if (pf.getName().equals("mSelectionDivider")) {
	            pf.setAccessible(true);
	            try {
					// Replaces the divider drawable with a solid colour taken from the app's
					// resources.
					pf.set(picker, new ColorDrawable(getResources().getColor(R.color.bg_dedbdc)));
				} catch (IllegalArgumentException | Resources.NotFoundException
						| IllegalAccessException e) {
					e.printStackTrace();
				}
	            count++;
		        if (count == 2)
		        	break;
		    }
	        
	        if (pf.getName().equals("mSelectionDividerHeight")) {
	            pf.setAccessible(true);
	            try {
					// Sets the divider height field to a raw value of 1.
					pf.setInt(picker, 1);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
	            count++;
		        if (count == 2)
		        	break;
		    }
	    }
	}
}
