/*
 * Filter screen where the user picks a sex and an age band with one shared wheel picker, and each
 * pick is written as text into a TextView. search reads those labels back, turns them into code
 * strings, returns them to the caller as "sex", "ageStart" and "ageEnd" extras with RESULT_OK, and
 * finishes. The picker is shared state: selectSex and selectAge each replace its data and
 * listener, so only the selector opened last updates its label.
 */
package com.lansanex.player.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lansanex.player.R;
import com.lansanex.player.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人:筛选页面
 *
 */
public class NearByFilterActivity extends BaseActivity {


  @Bind(R.id.select)
  WheelPicker mSelectView;

  @Bind(R.id.iv_sex)
  TextView mSexView;

  @Bind(R.id.iv_age)
  TextView mAgeView;

  @Override
  protected int getlayoutResID() {
    return R.layout.activity_nearby_filter;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarShowFlags(1);
    setToolBarTitle("筛选");

  }

  @OnClick(R.id.search)
  public void search(){
    // The filter comes from the shown label text, so it depends on the labels written by the
    // picker listeners matching the strings tested below.
    String sex = mSexView.getText().toString();

    String sexValue = getSexValue(sex);

    Intent data = new Intent();


    String age = mAgeView.getText().toString();
    String[] ageValue = getAgeValue(age);

    data.putExtra("sex",sexValue);
    data.putExtra("ageStart",ageValue[0]);
    data.putExtra("ageEnd",ageValue[1]);

    setResult(RESULT_OK,data);
    finish();
  }

  /**
   * "男" maps to "1" and "女" to "2"; any other text, including "不限", gives "", meaning no sex
   * filter.
   */
  private String getSexValue(String sex) {

    if ("男".equals(sex)){

      return "1";
    }

    if ("女".equals(sex)){

      return "2";
    }


    return "";
  }

  private String[] getAgeValue(String ageContent) {
      // Both bounds start as "", so an unmatched label such as "不限" gives no limits. The open
      // bands leave one side empty, e.g. "18岁以下" gives ["", "18"] and "35岁以上" gives ["35", ""].
      String[] ageStartEnd = new String[]{"","",};
      if ("18岁以下".equals(ageContent)){
        ageStartEnd[0]="";
        ageStartEnd[1]="18";
      } else if("18-22岁".equals(ageContent)){
        ageStartEnd[0]="18";
        ageStartEnd[1]="22";
      } else  if ("23-26岁".equals(ageContent)){
        ageStartEnd[0]="23";
        ageStartEnd[1]="26";
      }
    else  if ("27-35岁".equals(ageContent)){
        ageStartEnd[0]="27";
        ageStartEnd[1]="35";
      }
    else  if ("35岁以上".equals(ageContent)){
        ageStartEnd[0]="35";
        ageStartEnd[1]="";
      }
    return ageStartEnd;
  }

  @OnClick(R.id.sex_layout)
  public void selectSex(){
    // The wheel is reset to the top before the sex list is loaded.
    mSelectView.setSelectedItemPosition(0);
    final List<String> sexList=new ArrayList<String>();
    sexList.add("不限");
    sexList.add("男");
    sexList.add("女");
    mSelectView.setVisibility(View.VISIBLE);
    mSelectView.setData(sexList);
    mSelectView.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
      @Override
      public void onItemSelected(WheelPicker picker, Object data, int position) {
        // position indexes sexList, so position 0 writes "不限", which search turns into an empty
        // sex value.
        mSexView.setText(sexList.get(position));
      }
    });
  }

  @OnClick(R.id.age_layout)
  public void selectAge(){
    // The wheel is reset to the top before the age list is loaded.
    mSelectView.setSelectedItemPosition(0);
    mSelectView.setVisibility(View.VISIBLE);
    final List<String> ageList=new ArrayList<String>();
    ageList.add("不限");
    ageList.add("18岁以下");
    ageList.add("18-22岁");
    ageList.add("23-26岁");
    ageList.add("27-35岁");
    ageList.add("35岁以上");
    mSelectView.setVisibility(View.VISIBLE);
    mSelectView.setData(ageList);
    mSelectView.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
      @Override
      public void onItemSelected(WheelPicker picker, Object data, int position) {
        // For example, position 3 writes "23-26岁", which getAgeValue turns into ageStart "23" and
        // ageEnd "26".
        mAgeView.setText(ageList.get(position));
      }
    });
  }

}
