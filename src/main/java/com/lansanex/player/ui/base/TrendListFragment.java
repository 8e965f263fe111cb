/*
 * Shows a list of trends for the current user or for a friend, lets the user praise and comment on
 * each one, and lets the owner change the header background. initView chooses the query from the
 * friend id. Each successful query stores the TrendAll, takes its trend list and installs a new
 * adapter, in which row 0 is a header and row n shows trend n-1. Praise and comment actions depend
 * on shared fields (mTrendItemView, commentsLayout, mCurrentTrend, mCurrentTrendId) that a row's
 * comment button sets before its popup opens. The header image goes through a chain: album or
 * camera, then crop, then upload, then a server call.
 */
package com.lansanex.player.ui.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lansanex.player.App;
import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.Img;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.Comment;
import com.lansanex.player.model.response.NetworkFile;
import com.lansanex.player.model.response.PutResult;
import com.lansanex.player.model.response.Trend;
import com.lansanex.player.model.response.TrendAll;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.activity.BigImageActivity;
import com.lansanex.player.ui.activity.MyInfoActivity;
import com.lansanex.player.ui.activity.MyTrendActivity;
import com.lansanex.player.ui.activity.TrendListActivity;
import com.lansanex.player.utils.CommonUtils;
import com.lansanex.player.utils.KeyboardUtils;
import com.lansanex.player.utils.MediaUtil;
import com.lansanex.player.widget.PredicateLayout;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrendListFragment extends BaseFragment
{
    /**
     * addCommentView appends to this field. onBindViewHolder and the comment button point it at
     * the row whose comments are being built or added to.
     */
    LinearLayout commentsLayout;
    @Bind(R.id.trend_list) RecyclerView mTrendListView;
    private TrendListAdapter mTrendListAdapter;
    /**
     * Each successful query replaces the whole list. The adapter reads it live, so row n shows
     * element n-1.
     */
    private List<Trend> mTrendList = new ArrayList<Trend>();
    /**
     * This id is sent with a new comment. It is set together with mCurrentTrend when a row's
     * comment button is clicked.
     */
    private String mCurrentTrendId = "";
    /** The trend of the last clicked comment button; praise and comment replies update it. */
    private Trend mCurrentTrend;
    @Bind(R.id.et_comment) EditText mCommentEditText;
    @Bind(R.id.comment_layout) LinearLayout mCommentLayout;
    /**
     * The row that praise and comment results update. Every inflate of a normal row overwrites it,
     * and a comment button click sets it to that row, so it refers to the intended row only after
     * such a click.
     */
    private View mTrendItemView;
    /**
     * Header background view. It is captured when the header row is created and is later given the
     * uploaded bitmap.
     */
    private ImageView mHeadBg;
    /**
     * Dialog choices. Index 0 leads to the album and index 1 to the camera in showDialog's switch.
     */
    private String items[] = { "从相册选择", "拍照"};
    /**
     * One file name shared by the camera capture, the crop output and the upload. All three build
     * it under MediaUtil.ROOTPATH plus MyInfoActivity.appPath.
     */
    private String userPhotoName = "img.jpg";
    /**
     * URL of the last uploaded header image; it is passed on to setTrendHeadBg.
     */
    private String mImageUrl = "";
    private String mFriendId = "";
    /**
     * The last TrendAll received. The adapter reads the header image, user name and user photo
     * from it, so an adapter is built only after this is assigned.
     */
    private TrendAll trendAll;
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Only a MyTrendActivity host supplies a friend id here. Any other host leaves the id
        // empty unless arguments set it.
        if(context instanceof MyTrendActivity)
        {
            MyTrendActivity activity = (MyTrendActivity)context;
            mFriendId = activity.getFriendId();
        }

    }
    @Override protected void initView(View view)
    {
        // When arguments exist, they replace the id from onAttach. A missing "friendid" key gives
        // null, which the check below treats as empty.
        if(getArguments()!=null)
            mFriendId = getArguments().getString("friendid");
       mTrendListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // An empty id loads the current user's own trends. Otherwise the friend's trends are
        // loaded with the two extra query values left empty.
        if(TextUtils.isEmpty(mFriendId))
            queryMyTrendList();
        else queryTrendist();
    }

    private void queryMyTrendList()
    {
        PlayerTripApi.getInstance().queryMyTrendList(new ResponseListener<HttpResponse<TrendAll>>()
        {
            @Override public void onTaskSuccess(HttpResponse<TrendAll> response)
            {
                // A null result or an error leaves the earlier list and adapter in place. A
                // success attaches a new adapter instead of notifying the old one.
                if(response.getResultData()!=null)
                {
                    trendAll = response.getResultData();
                    mTrendList = response.getResultData().getDynamicList();
                    mTrendListAdapter = new TrendListAdapter();
                    mTrendListView.setAdapter(mTrendListAdapter);
                }
            }

            @Override public void onTaskError(String errorCode, String errorMessage)
            {

            }
        });
    }

    private void queryTrendist()
    {
        // Same handling as queryMyTrendList, with one extra step: the header image is applied as
        // soon as the response arrives.
        PlayerTripApi.getInstance().queryTrendList(mFriendId,"","",new ResponseListener<HttpResponse<TrendAll>>()
        {
            @Override public void onTaskSuccess(HttpResponse<TrendAll> response)
            {
                if(response.getResultData()!=null)
                {
                    trendAll = response.getResultData();
                    // This loads into whichever header view was captured last. The new adapter's
                    // header loads the same image again when it is created.
                    if(!TextUtils.isEmpty(trendAll.getDynamicImg()))
                    {
                        App.setImage(trendAll.getDynamicImg(), mHeadBg, App.imageOption);
                    }
                    mTrendList = response.getResultData().getDynamicList();
                    mTrendListAdapter = new TrendListAdapter();
                    mTrendListView.setAdapter(mTrendListAdapter);
                }

            }

            @Override public void onTaskError(String errorCode, String errorMessage)
            {

            }
        });
    }

    /**
     * The returned layout must contain trend_list, et_comment, comment_layout and iv_ok, because
     * the view binder looks all four up as required.
     */
    @Override protected int getlayoutResID()
    {
        return R.layout.activity_trend_list_all;
    }

    /**
     * Adapter over mTrendList with one header row at position 0. For example, 3 trends give 4
     * rows, and row 2 shows mTrendList.get(1).
     */
    public class TrendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private static final int IS_HEADER = 0x01;
        private static final int IS_NORMAL = 0x02;

        @Override
        public int getItemViewType(int position)
        {
            return position==0?IS_HEADER:IS_NORMAL;
        }
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            TrendHolder holder;
            // The header reads trendAll. That value is set because adapters are created only in
            // the query callbacks, after trendAll is assigned.
            if(IS_HEADER==viewType)
            {
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_trend_head,parent,false);

                final ImageView headBg = (ImageView) v.findViewById(R.id.head_bg);
                mHeadBg = headBg;
                if(!TextUtils.isEmpty(trendAll.getDynamicImg()))
                {
                    App.setImage(trendAll.getDynamicImg(), mHeadBg, App.imageOption);
                }
                headBg.setOnClickListener(new View.OnClickListener()
                {
                    @Override public void onClick(View view)
                    {
                        // A tap can change the background only in the own-trends view, where the
                        // friend id is empty.
                        if(TextUtils.isEmpty(mFriendId))
                            showDialog();
                    }
                });
                holder = new TrendHolder(v,viewType);
            }
            else
            {
                // Each new normal row overwrites mTrendItemView. The comment button later resets
                // it to the row that was actually clicked.
                mTrendItemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_trend,parent,false);
                holder = new TrendHolder(mTrendItemView,viewType);
            }
            return holder;
        }

        /**
         * Builds a popup that lists who praised the trend at adapter position pos, which is list
         * index pos-1.
         */
        private void showPraiseUserPop(View v,int pos)
        {
            final Trend trend = mTrendList.get(pos-1);

            final List<Trend.Praise> praiseList = trend.getPraiselist();
            View popupView = getActivity().getLayoutInflater().inflate(R.layout.pop_praise_users, null);
            RecyclerView mPrasieUsersView = (RecyclerView) popupView.findViewById(R.id.praise_user_list);
            // Shows five names per row. A name falls back to the phone when the nickname is empty,
            // and a tap opens TrendListActivity with no extras.
            GridLayoutManager mgr = new GridLayoutManager(getActivity(),5);
            mPrasieUsersView.setLayoutManager(mgr);
            mPrasieUsersView.setAdapter(new RecyclerView.Adapter()
            {
                @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
                {
                    return new PraiseHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_praise,parent,false));
                }

                @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
                {
                    PraiseHolder ph = (PraiseHolder)holder;
                    Trend.Praise pr = praiseList.get(position);
                    String userName = pr.getNickName();
                    if(TextUtils.isEmpty(userName))
                        userName = pr.getPhone();
                    ph.name.setText(userName);
                    ph.itemView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override public void onClick(View view)
                        {
                            Intent intent = new Intent(getActivity(), TrendListActivity.class);
                            startActivity(intent);
                        }
                    });
                }

                @Override public int getItemCount()
                {
                    return praiseList.size();
                }

            });
            // A focusable popup sized to its content, shown just below the tapped praise area.
            PopupWindow mPopupWindow = new PopupWindow(popupView,  ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
            mPopupWindow.showAsDropDown(v);
        }

       /**
        * Popup offering praise and comment actions for the row at pos. Its actions rely on
        * mTrendItemView and mCurrentTrend, which the comment button set just before calling this.
        */
       private void showCommentPop(View v,final int pos)
       {
           View popupView = getActivity().getLayoutInflater().inflate(R.layout.pop_trend_comment, null);
           final PopupWindow mPopupWindow = new PopupWindow(popupView,  ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
           final TextView praiseView = (TextView) popupView.findViewById(R.id.praise);
           // The praise state is read from the row view captured by the comment button, not from
           // the trend data.
           final ImageView praiseItemView = (ImageView) mTrendItemView.findViewById(R.id.praise);
           if(praiseItemView.isSelected())
               praiseView.setText("取消");
           else praiseView.setText("赞");
           mPopupWindow.setTouchable(true);
           // Because outside touches are enabled, the popup closes when the user taps elsewhere.
           mPopupWindow.setOutsideTouchable(true);
           popupView.findViewById(R.id.praise_ll).setOnClickListener(new View.OnClickListener()
           {
               @Override public void onClick(View view)
               {
                   Trend trend = mTrendList.get(pos-1);
                   // A selected icon means the trend is already praised, so the tap sends "-1" to
                   // withdraw. Otherwise it sends "1" to add a praise.
                   if(praiseItemView.isSelected())
                       putPraise(trend.getId(), "-1",praiseView);
                   else putPraise(trend.getId(),"1",praiseView);
                   mPopupWindow.dismiss();
               }
           });

           popupView.findViewById(R.id.comment_ll).setOnClickListener(new View.OnClickListener()
           {
               @Override public void onClick(View view)
               {
                   // Opens the shared comment box. comment() sends the text later, aimed at
                   // mCurrentTrendId.
                   mCommentLayout.setVisibility(View.VISIBLE);
                   mCommentEditText.requestFocus();
                   KeyboardUtils.showKeyboard(true,mCommentEditText);
                   mPopupWindow.dismiss();
               }
           });
          // The popup's top-left corner is placed at the left edge and bottom of the tapped
          // button's rect.
          Rect r = CommonUtils.locateView(v);
           mPopupWindow.showAtLocation(v,Gravity.LEFT|Gravity.TOP,r.left,r.bottom);
       }
        private void putPraise(String id, final String isAdd,final TextView praiseText)
        {
            // The praise result updates mTrendItemView when it arrives, and the clicked trend
            // itself; the rebind then shows each row its own trend's state.
            final Trend trend = mCurrentTrend;
            PlayerTripApi.getInstance().putPraise(isAdd, id, "4", new ResponseListener<HttpResponse<PutResult>>()
            {
                @Override public void onTaskSuccess(HttpResponse<PutResult> response)
                {
                    if(response.getResultData()!=null)
                    {
                        ImageView praiseView = (ImageView) mTrendItemView.findViewById(R.id.praise);
                        TextView praiseCount = (TextView) mTrendItemView.findViewById(R.id.praise_count);
                        // The count shown is the server's new total, not a local increment.
                        praiseCount.setText(response.getResultData().getTotalPraise());
                        if(isAdd.equals("1"))
                           praiseView.setSelected(true);
                        else praiseView.setSelected(false);
                        String count = response.getResultData().getTotalPraise();
                        // An empty or "0" total hides the praise area and its divider, matching
                        // what onBindViewHolder does for the same values.
                        if(!TextUtils.isEmpty(count)&&!"0".equals(count))
                        {
                            mTrendItemView.findViewById(R.id.praise_ll).setVisibility(View.VISIBLE);
                            mTrendItemView.findViewById(R.id.split_coments).setVisibility(View.VISIBLE);
                        }
                        else
                           {
                            mTrendItemView.findViewById(R.id.praise_ll).setVisibility(View.GONE);
                            mTrendItemView.findViewById(R.id.split_coments).setVisibility(View.GONE);
                        }
                        // This stores "0" instead of "-1" because onBindViewHolder checks only for
                        // "1" to select the icon.
                        trend.setIfPraise(isAdd.equals("1") ? "1" : "0");
                        trend.setPraisecount(count);
                        // Rebinds every row so that the views follow the updated trend fields.
                        notifyDataSetChanged();
                    }
                }

                @Override public void onTaskError(String errorCode, String errorMessage)
                {

                }
            });
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
        {
            final TrendHolder viewHolder = (TrendHolder)holder;
            // Header row: only the current user's photo is bound here. The background was loaded
            // when the header was created.
            if(position==0)
            {
                App.setImageFull(App.currentUser.getPhoto(),viewHolder.headAvatar,App.memberPhotoOption);
            }
            else
            {
                // The first trend row hides its divider, so no line sits between the header and
                // the first item.
                if(position == 1)
                    viewHolder.split.setVisibility(View.GONE);
                else viewHolder.split.setVisibility(View.VISIBLE);
                final Trend trend = mTrendList.get(position-1);
                // Every row shows the name and photo of trendAll's user, not a per-trend author.
                // The phone is used when the name is empty.
                String userName = trendAll.getUserName();
                if(TextUtils.isEmpty(userName))
                    userName = trendAll.getPhone();
                viewHolder.name.setText(userName);
                App.setImageFull(trendAll.getUserPhoto(),viewHolder.avatar,App.memberPhotoOption);
                viewHolder.date.setText(trend.getCreateDate());
                viewHolder.content.setText(trend.getComment());
                // Recycled holders keep their old child views, so comments (and images below) are
                // cleared before being rebuilt.
                viewHolder.commentsLayout.removeAllViews();
                // addCommentView appends to this field, so it must point at this row before the
                // loop below runs.
                commentsLayout = viewHolder.commentsLayout;
                List<Comment> comments = trend.getCommentlist();
                if(comments == null  || comments.size()==0)
                    viewHolder.commentsLayout.setVisibility(View.GONE);
                else if(comments.size()>0)
                {
                    viewHolder.commentsLayout.setVisibility(View.VISIBLE);
                    for(Comment c:comments)
                    {
                        addCommentView(c,false);
                    }
                }
                // Only the exact string "1" counts as praised. "0", null or any other value leaves
                // the icon unselected.
                boolean isPraised = "1".equals(trend.getIfPraise());
                if(isPraised)
                    viewHolder.praiseIcon.setSelected(true);
                else viewHolder.praiseIcon.setSelected(false);

                // With no count or a count of "0", the praise area is hidden and gets no click
                // listener in this bind. A non-zero count shows it and opens the list of praising
                // users.
                if(TextUtils.isEmpty(trend.getPraisecount())||"0".equals(trend.getPraisecount()))
                {
                    viewHolder.praiseLayout.setVisibility(View.GONE);
                    viewHolder.splitComment.setVisibility(View.GONE);
                }
                else
                {
                    viewHolder.praiseLayout.setVisibility(View.VISIBLE);
                    viewHolder.splitComment.setVisibility(View.VISIBLE);
                    viewHolder.praiseCount.setText(trend.getPraisecount());
                    viewHolder.praiseLayout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override public void onClick(View view)
                        {
                            showPraiseUserPop(view,position);
                        }
                    });
                }
                viewHolder.commentAct.setOnClickListener(new View.OnClickListener()
                {
                    @Override public void onClick(View view)
                    {
                        // Captures this row's view, trend, id and comments layout into the shared
                        // fields, so that the popup's praise and comment actions act on this row.
                        mTrendItemView = viewHolder.itemView;
                        mCurrentTrendId = trend.getId();
                        mCurrentTrend = trend;
                        commentsLayout = viewHolder.commentsLayout;
                        showCommentPop(view,position);
                    }
                });
                viewHolder.predicateLayout.removeAllViews();
                List<Img> imgs = trend.getImgList();
                if(imgs!=null)
                {
                    for(int i=0;i<imgs.size();i++)
                    {
                        // One image view is inflated per picture. Each click opens
                        // BigImageActivity at that picture's position.
                        ImageView imageView = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.item_imageview,null);
                        App.setImageFull(imgs.get(i).getImg(),imageView,App.imageOption);
                        viewHolder.predicateLayout.addView(imageView);
                        // Each tag holds every URL followed by a comma, then "A" and the image's
                        // own index. With URLs u1 and u2, the second image gets "u1,u2,A1".
                        String str = "";
                        for(int j=0;j<imgs.size();j++)
                        {
                            str+=imgs.get(j).getImg()+",";
                        }
                        str+="A"+i;
                        imageView.setTag(str);
                        imageView.setOnClickListener(new View.OnClickListener()
                        {
                            @Override public void onClick(View view)
                            {
                               // The tag is split at its last "A", so an "A" inside a URL does not
                               // break it. The part before is the comma-terminated URL list.
                               String tag = (String)view.getTag();
                               int separator = tag.lastIndexOf("A");

                                Intent intent = new Intent(getActivity(), BigImageActivity.class);
                                // For the tag "u1,u2,A1" this sends url "u1,u2," and index 1.
                                intent.putExtra("url", tag.substring(0, separator));
                                intent.putExtra("index",Integer.parseInt(tag.substring(separator + 1)));
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        }

        @Override public int getItemCount()
        {
            // One extra row for the header, so an empty list still shows the header alone.
            return mTrendList.size()+1;
        }

        public class TrendHolder extends RecyclerView.ViewHolder
        {
            TextView name;
            ImageView avatar;
            TextView readCount;
            TextView commentCount;
            TextView date;
            TextView content;
            ImageView commentAct;
            TextView comment;
            PredicateLayout predicateLayout;
            View split;
            View splitComment;
            LinearLayout commentsLayout;
            LinearLayout praiseLayout;
            TextView praiseCount;
            ImageView praiseIcon;

            TextView time;
            ImageView headBg;
            ImageView headAvatar;
            public TrendHolder(View itemView,int type)
            {
                super(itemView);
                // Each holder fills only its own type's views; the other type's fields stay null.
                if(IS_NORMAL==type)
                {
                    name = (TextView) itemView.findViewById(R.id.name);
                    avatar = (ImageView) itemView.findViewById(R.id.avatar);
                    commentCount = (TextView) itemView.findViewById(R.id.comment_count);
                    readCount = (TextView) itemView.findViewById(R.id.read_count);
                    date = (TextView) itemView.findViewById(R.id.date);
                    content = (TextView) itemView.findViewById(R.id.content);
                    commentAct = (ImageView) itemView.findViewById(R.id.comment_img);
                    predicateLayout = (PredicateLayout) itemView.findViewById(R.id.pd_layout);
                    split = itemView.findViewById(R.id.split);
                    splitComment = itemView.findViewById(R.id.split_coments);
                    commentsLayout = (LinearLayout) itemView.findViewById(R.id.comments);
                    praiseLayout = (LinearLayout) itemView.findViewById(R.id.praise_ll);
                    praiseCount = (TextView) itemView.findViewById(R.id.praise_count);
                    praiseIcon = (ImageView) itemView.findViewById(R.id.praise);
                }
                else if(IS_HEADER==type)
                {
                    headBg = (ImageView) itemView.findViewById(R.id.head_bg);
                    headAvatar = (ImageView) itemView.findViewById(R.id.head_avatar);
                }
            }
        }

        /**
         * Holder for one name cell in the praise popup grid.
         */
        public class PraiseHolder extends RecyclerView.ViewHolder
        {
            TextView name;
            public PraiseHolder(View itemView)
            {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
            }
        }
    }

    /**
     * The view binder connects this method to the iv_ok button.
     */
    @OnClick(R.id.iv_ok) public void comment()
    {
        String c = mCommentEditText.getText().toString();
        if(TextUtils.isEmpty(c))
            CommonUtils.showMessage("请输入评论内容");
        else 
        {
            // The input is cleared and the box is hidden right away, without waiting for the
            // server. If the request fails, the text comes back.
            addComment(c);
            mCommentEditText.setText("");
            mCommentLayout.setVisibility(View.GONE);
            KeyboardUtils.showKeyboard(false, mCommentEditText);
        }
    }

    /**
     * Starts the header image flow. The album choice launches with request code 1 and the camera
     * with 2, each only when external storage is mounted. Results arrive in onActivityResult.
     */
    private void showDialog(){
        new AlertDialog.Builder(getActivity())
                .setTitle("选择图片")
                .setItems(items, new DialogInterface.OnClickListener()
                {
                    @Override public void onClick(DialogInterface dialogInterface, int i)
                    {
                        switch (i)
                        {
                            case 0:
                                if (isSDCardExisd())
                                {
                                    MediaUtil.searhcAlbum(TrendListFragment.this, 1);
                                }
                                else
                                {
                                    CommonUtils.showMessage("SDCARD不存在！");
                                }
                                break;
                            case 1:
                                if (isSDCardExisd())
                                {
                                    MediaUtil.takePhoto(TrendListFragment.this, 2, MyInfoActivity.appPath, userPhotoName);
                                }
                                else
                                {
                                    CommonUtils.showMessage("SDCARD不存在！");
                                }
                                break;
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override public void onClick(DialogInterface dialogInterface, int i)
                    {
                        dialogInterface.dismiss();
                    }
                }).show();
    }
    public static boolean isSDCardExisd()
    {
        // True only for the fully mounted state. A read-only mount or a missing card gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    /**
     * Request codes: 1 is an album pick, 2 a camera capture, 3 a crop. The first two both go on to
     * startPhotoZoom, and the crop result goes to setPicToView.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 1: // 相册获取
                if (data == null || resultCode != MyInfoActivity.RESULT_OK)
                {
                    break;
                }
                Uri uri = data.getData();
                startPhotoZoom(uri);
                break;
            case 2: // 拍照
                // The intent data is not checked here. The photo is read from the path built from
                // the same appPath and userPhotoName that were passed to takePhoto.
                if (resultCode == MyInfoActivity.RESULT_OK)
                {
                    String path = MediaUtil.ROOTPATH + MyInfoActivity.appPath + userPhotoName;
                    File temp = new File(path);
                    startPhotoZoom(Uri.fromFile(temp));
                }
                break;
            case 3: // 图片裁剪
                if (data == null || resultCode != MyInfoActivity.RESULT_OK)
                {
                    break;
                }
                setPicToView(data);
                break;
            default:
                break;
        }
    }
    /**
     * Shows the cropped bitmap from the "data" extra, but uploads the file at the crop output
     * path. The header changes only after both the upload and setTrendHeadBg succeed; any error
     * leaves it as it was.
     */
    private void setPicToView(Intent picdata)
    {
        Bundle bundle = picdata.getExtras();
        if (bundle != null)
        {
            Bitmap photo = bundle.getParcelable("data");
            final File file = new File(MediaUtil.ROOTPATH + MyInfoActivity.appPath + userPhotoName);
            final Bitmap bitmap = photo;

            PlayerTripApi.getInstance().uploadFile(file, new ResponseListener<HttpResponse<NetworkFile>>()
            {
                @Override public void onTaskSuccess(HttpResponse<NetworkFile> response)
                {
                    if(response.getResultData()!=null)
                    {
                        NetworkFile nf = response.getResultData();
                        mImageUrl = nf.getFileUrl();
                        setTrendHeadBg(mImageUrl,bitmap);
                    }
                }

                @Override public void onTaskError(String errorCode, String errorMessage)
                {

                }
            });
        }
    }

    private void setTrendHeadBg(String url, final Bitmap bitmap)
    {
        // Registers the uploaded URL as the header image. On success the local bitmap is shown
        // directly instead of loading the URL.
        PlayerTripApi.getInstance().setTrendHeadImage(url,new ResponseListener<HttpResponse>()
        {
            @Override public void onTaskSuccess(HttpResponse response)
            {
                mHeadBg.setImageBitmap(bitmap);
            }

            @Override public void onTaskError(String errorCode, String errorMessage)
            {

            }
        });
    }
    /**
     * Asks the platform crop action for a 32:20 crop scaled to 320 by 200 pixels, both a 1.6 to 1
     * ratio. The bitmap is requested back in the extras, the output path is set to the shared
     * photo file, and the result returns with request code 3.
     */
    public void startPhotoZoom(Uri uri)
    {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示view可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 32);
        intent.putExtra("aspectY", 20);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 320); // 输出图片大小
        intent.putExtra("outputY", 200);

        intent.putExtra("return-data", true);

        // Creates the output directory first, so the crop output path has an existing parent.
        File file = new File(MediaUtil.ROOTPATH + MyInfoActivity.appPath);
        if (!file.exists())
            file.mkdirs();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(MediaUtil.ROOTPATH
                + MyInfoActivity.appPath + userPhotoName)));

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // A chooser lets the user pick which app handles the crop.
        Intent it = Intent.createChooser(intent, "剪裁图片");
        startActivityForResult(it, 3);
    }

    private void addComment(final String content)
    {
        // The trend is captured now, so clicking another row before the reply arrives cannot
        // redirect this comment.
        final Trend trend = mCurrentTrend;
        PlayerTripApi.getInstance().addComment(content, mCurrentTrendId, "4", new ResponseListener<HttpResponse<PutResult>>()
        {
            @Override
            public void onTaskSuccess(HttpResponse<PutResult> response)
            {
                // The comment is built locally with the current user and time. The response body
                // is ignored. It is kept in the trend too, so a rebind still shows it.
                Comment comment = new Comment();
                comment.setComment(content);
                comment.setPhoto(App.currentUser.getPhoto());
                // The pattern gives a 24-hour local time, year first, down to seconds.
                DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String nowDate = format1.format(new Date());
                comment.setCreateDate(nowDate);
                comment.setNickName(App.currentUser.getNickName());
                comment.setPhone(App.currentUser.getPhone());
                // addCommentView appends to the commentsLayout field, which the comment button
                // pointed at the clicked row. The notify below then rebuilds all rows from the
                // data.
                addCommentView(comment,true);
                trend.addComment(comment);
                mTrendListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage)
            {
                // On failure the box reopens with the text, but the keyboard is not shown again.
                mCommentEditText.setText(content);
                mCommentLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds one comment row: the divider is hidden, and the nickname is shown, or the phone when
     * the nickname is empty. The row is appended to whatever layout the commentsLayout field
     * points at, so callers set that field first.
     */
    private void addCommentView(Comment comment,boolean isNew)
    {
        LinearLayout layout = (LinearLayout) mTrendItemView.findViewById(R.id.comments);
        View comentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_player_detail_comment, null, false);
        comentView.findViewById(R.id.split).setVisibility(View.GONE);
        TextView name = (TextView) comentView.findViewById(R.id.tv_name);
        TextView time = (TextView) comentView.findViewById(R.id.tv_time);
        TextView commentTv = (TextView) comentView.findViewById(R.id.tv_comment);
        ImageView avatar = (ImageView) comentView.findViewById(R.id.civ_photo);
        commentTv.setText(comment.getComment());
        String nameValue = comment.getNickName();
        if(TextUtils.isEmpty(nameValue))
            nameValue = comment.getPhone();
        name.setText(nameValue);
        time.setText(comment.getCreateDate());
        App.setImageFull(comment.getPhoto(),avatar,App.memberPhotoOption);
        commentsLayout.addView(comentView);
    }

}
