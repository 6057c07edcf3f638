/*
 * Shares app content to social platforms through the UMeng social SDK, either as a web link or as
 * a poster image rendered from an off-screen layout. Every method that starts a ShareAction first
 * checks that the target app is installed and returns early if it is not. Poster flows inflate a
 * layout with no parent, fill its fields, force it to screen size with layoutView and draw it to a
 * bitmap with loadBitmapFromView. The resume poster is built and shared in one call. Position and
 * company posters are built by initsharePost and initShareCom into static views, which the
 * matching share overloads render later, so the init call must come first.
 */
package com.fentato.job.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.common.ui.adapter.ShareComAdp;
import com.fentato.job.personal.company.bean.CompanyDetail;
import com.fentato.job.personal.position.bean.Position;
import com.fentato.job.personal.position.bean.PositionDetail;
import com.fentato.job.util.AppUtil;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.UIUtil;
import com.fentato.job.util.labels.LabelsView;
import com.fentato.job.util.zxing.ZXingUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShareTool {
    /**
     * One callback serves every ShareAction in this class; only an error reacts, by calling
     * T.showShort, while start, result and cancel are ignored.
     */
    static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            T.showShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Forces a detached view to an exact size. With a 1080 x 1920 screen, both MeasureSpecs are
     * EXACTLY 1080 and 1920, so the root measures to that size whatever its layout params say, and
     * the final layout() places the tree at its measured bounds.
     */
    public static void layoutView(View v,int width,int height){
        v.layout(0, 0, width,height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.EXACTLY);
        v.measure(measuredWidth, measuredHeight);//计算出控件的高和宽
        v.layout(0,0,v.getMeasuredWidth(), v.getMeasuredHeight());
    }


    /**
     * 分享社区管理的内容
     */
    public static void shareCommu(Activity context, SHARE_MEDIA share_media,
                                  String commuName,String description, String commuUrl){
        // The QQ value requires the QQ package; every other platform value falls to the default
        // branch and requires the second package.
        switch (share_media){
            case QQ:
                if(!AppUtil.isInstalled("com.tencent.mobileqq",context)){
                    T.showShort("QQ未安装，安装后再分享");
                    return;
                }
                break;
            default:
                if(!AppUtil.isInstalled("com.tencent.mm",context)){
                    T.showShort("微信未安装，安装后再分享");
                    return;
                }
                break;
        }

        // The launcher drawable serves as the link thumbnail, and a null or empty title or
        // description falls back to fixed default text.
        UMImage imag = new UMImage(context, R.drawable.iclaucher);
        UMWeb web = new UMWeb(commuUrl);
        web.setTitle(TextUtils.isEmpty(commuName)?"示例求职":commuName);//标题
        web.setThumb(imag);  //缩略图
        web.setDescription(TextUtils.isEmpty(description)?"示例求职向您推荐":description);//描述
        new ShareAction(context)
                .setPlatform(share_media)//传入平台
                .withMedia(web)
                .setCallback(umShareListener)//回调监听器
                .share();
    }

    /**
     * 分享微信或QQ邀请好友
     */
    public static void ShareInvertFriend(Activity context, SHARE_MEDIA share_media,
                                  String title,String description, String inviteurl){
        // Same install gate and link card as shareCommu; only the default description text
        // differs.
        switch (share_media){
            case QQ:
                if(!AppUtil.isInstalled("com.tencent.mobileqq",context)){
                    T.showShort("QQ未安装，安装后再分享");
                    return;
                }
                break;
            default:
                if(!AppUtil.isInstalled("com.tencent.mm",context)){
                    T.showShort("微信未安装，安装后再分享");
                    return;
                }
                break;
        }

        UMImage imag = new UMImage(context, R.drawable.iclaucher);
        UMWeb web = new UMWeb(inviteurl);
        web.setTitle(TextUtils.isEmpty(title)?"示例求职":title);//标题
        web.setThumb(imag);  //缩略图
        web.setDescription(TextUtils.isEmpty(description)?"示例求职向您分享":description);//描述
        new ShareAction(context)
                .setPlatform(share_media)//传入平台
                .withMedia(web)
                .setCallback(umShareListener)//回调监听器
                .share();
    }

    /**
     * 生成简历分享图并分享
     */
    public static void share(Activity context,SHARE_MEDIA share_media, String name, int sex, String positionName,
                             String positionType, String city, String education,
                             String educationTime, String salary, String message) {

        switch (share_media){
            case QQ:
                if(!AppUtil.isInstalled("com.tencent.mobileqq",context)){
                    T.showShort("QQ未安装，安装后再分享");
                    return;
                }
                break;
            default:
                if(!AppUtil.isInstalled("com.tencent.mm",context)){
                    T.showShort("微信未安装，安装后再分享");
                    return;
                }
                break;
        }
        // Inflated with no parent and never attached, so the view gets a size only from the
        // explicit layoutView call further down.
        View sv_com = LayoutInflater.from(context).inflate(R.layout.activity_share_resume,null, false);

        // The screen's pixel width and height become the exact size the poster is laid out at.
        DisplayMetrics outMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;

        TextView tv_sharename = (TextView) sv_com.findViewById(R.id.tv_sharename);
        tv_sharename.setText(name);
        ImageView img_sex = (ImageView) sv_com.findViewById(R.id.img_sex);
        // Only sex 1 picks the man icon; 0, 2 or any other value shows the woman icon.
        if (sex==1){
            img_sex.setImageResource(R.drawable.talent_man_icon);
        }else{
            img_sex.setImageResource(R.drawable.talent_woman_icon);
        }

        TextView tv_time = (TextView) sv_com.findViewById(R.id.tv_time);
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH counts from 0, hence the +1: month index 2 renders as "/3/" followed by
        // the year, and the day of month goes into a separate view.
        tv_time.setText("/"+(calendar.get(Calendar.MONTH)+1)+"/"+calendar.get(Calendar.YEAR));
        TextView tv_day = (TextView) sv_com.findViewById(R.id.tv_day);
        tv_day.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

        TextView tv_postion = (TextView) sv_com.findViewById(R.id.tv_postion);
        // Position name and type are joined with " | ", so an empty type still leaves the
        // separator.
        tv_postion.setText(positionName+" | "+positionType);
        TextView tv_city = (TextView) sv_com.findViewById(R.id.tv_city);
        tv_city.setText(city);
        TextView tv_education = (TextView) sv_com.findViewById(R.id.tv_education);
        tv_education.setText(education);
        TextView tv_education_time = (TextView) sv_com.findViewById(R.id.tv_education_time);
        tv_education_time.setText(educationTime);
        TextView _salar= (TextView) sv_com.findViewById(R.id.SalarName);
        _salar.setText(salary);
        ImageView img_qrcode = (ImageView) sv_com.findViewById(R.id.ig_Qcrode);

        // The QR code encodes the message argument as given, at 120 dp square converted to pixels
        // for this screen.
        Bitmap bitmap = ZXingUtils.generateBitmap(message, UIUtil.dip2px(context, 120),
                UIUtil.dip2px(context, 120));
        img_qrcode.setImageBitmap(bitmap);
        // Layout has to happen after every field is filled and before rendering, so the text is
        // counted in the sizes and the LinearLayout below has a non-zero size.
        layoutView(sv_com,width,height);
        LinearLayout ll_sharePost = (LinearLayout) sv_com.findViewById(R.id.ll_shareResume);
        // Only the ll_shareResume sub-tree is drawn, not the whole inflated root, and the QR
        // bitmap variable is reused to hold the poster.
        bitmap = loadBitmapFromView(ll_sharePost);

        UMImage image = new UMImage(context, bitmap);
        new ShareAction(context)
                .setPlatform(share_media)//传入平台
                .withMedia(image)
                .setCallback(umShareListener)//回调监听器
                .share();
    }

    /**
     * Draws a view at its current width and height into a new ARGB_8888 bitmap, so the view must
     * already be laid out. A view that never went through layout has width 0, and
     * Bitmap.createBitmap rejects a zero size.
     */
    private static Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    /**
     * Holds the position poster built by initsharePost. share(Activity, SHARE_MEDIA) reads it, so
     * initsharePost has to run first, and the most recently built poster is the one shared.
     */
    private static View postView;
    /**
     * The install gate runs before postView is touched, so a missing app returns without needing a
     * built poster.
     */
    public static void share(Activity context,SHARE_MEDIA share_media){
        switch (share_media){
            case QQ:
                if(!AppUtil.isInstalled("com.tencent.mobileqq",context)){
                    T.showShort("QQ未安装，安装后再分享");
                    return;
                }
                break;
            default:
                if(!AppUtil.isInstalled("com.tencent.mm",context)){
                    T.showShort("微信未安装，安装后再分享");
                    return;
                }
                break;
        }
        // Renders only the ll_sharepost sub-tree of the stored poster, at the size layoutView gave
        // it.
        LinearLayout sharedPost = (LinearLayout) postView.findViewById(R.id.ll_sharepost);

        Bitmap bitmap = loadBitmapFromView(sharedPost);
        UMImage image = new UMImage(context, bitmap);
        new ShareAction(context)
                .setPlatform(share_media)//传入平台
                .withMedia(image)
                .setCallback(umShareListener)//回调监听器
                .share();
    }

    public static void initsharePost(Activity context, PositionDetail positionDetail){
        // Inflated from the application context with no parent; it stays detached and is sized
        // only by the layoutView call at the end.
        postView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.activity_share_post,null, false);
        DisplayMetrics outMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        TextView tv_postname = (TextView) postView.findViewById(R.id.tv_postname);
        tv_postname.setText(positionDetail.getTitle());
        TextView tv_SalarName = (TextView) postView.findViewById(R.id.tv_salarName);
        tv_SalarName.setText(positionDetail.getSalarName());
        TextView tv_address = (TextView) postView.findViewById(R.id.tv_adress);
        tv_address.setText(positionDetail.getCityName());
        TextView tv_DegreeName = (TextView) postView.findViewById(R.id.tv_degreeName);
        tv_DegreeName.setText(positionDetail.getDegreeName());
        TextView tv_ExpirenceName = (TextView) postView.findViewById(R.id.tv_year);
        tv_ExpirenceName.setText(positionDetail.getExpirenceName());
        ImageView civ_mine_head = (ImageView) postView.findViewById(R.id.civ_mine_head);
        // Glide loads the avatar into the image view asynchronously, and thumbnail(0.1f) asks for
        // a tenth-size version first.
        Glide.with(context).load(positionDetail.getAvatar())
                .thumbnail(0.1f).into(civ_mine_head);
        TextView tv_CompanyName = (TextView) postView.findViewById(R.id.tv_companyName);
        tv_CompanyName.setText(positionDetail.getCompanyName());
        ImageView img_qrcode = (ImageView) postView.findViewById(R.id.img_qrcode);
        // The QR code encodes a position share URL built from the position id and the stored user
        // code, which is empty when none is stored.
        String url = "http://share.example/position?positionId="+ positionDetail.getId()+"&code="+ SPUtil.get(SPKey.userCode,"");
        Bitmap bitmap = ZXingUtils.generateBitmap(url, UIUtil.dip2px(context, 120),
                UIUtil.dip2px(context, 120));
        img_qrcode.setImageBitmap(bitmap);
        TextView tv_time = (TextView) postView.findViewById(R.id.tv_time);
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        tv_time.setText("/"+(calendar.get(Calendar.MONTH)+1)+"/"+calendar.get(Calendar.YEAR));
        TextView tv_day = (TextView) postView.findViewById(R.id.tv_day);
        tv_day.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        //布局拉伸、压缩、长宽正确
        layoutView(postView, width, height);
    }

    /**
     * Both fields are overwritten on each initShareCom call. companyView is the company poster
     * that share(Activity, SHARE_MEDIA, String) later renders, so initShareCom must run before it.
     */
    private static LabelsView lv_profile_welfare;
    private static View companyView;
    public static void initShareCom(Activity context, List<Position> postes, CompanyDetail companyDetail){

        // Inflated from the activity with no parent, unlike the position poster, which uses the
        // application context; it is sized only by the final layoutView call.
        companyView = LayoutInflater.from(context).inflate(R.layout.activity_share_com,null, false);
        DisplayMetrics outMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        TextView tv_CompanyName = (TextView) companyView.findViewById(R.id.tv_companyName);

        TextView tv_time = (TextView) companyView.findViewById(R.id.tv_time);
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        tv_time.setText("/"+(calendar.get(Calendar.MONTH)+1)+"/"+calendar.get(Calendar.YEAR));
        TextView tv_day = (TextView) companyView.findViewById(R.id.tv_day);
        tv_day.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

        tv_CompanyName.setText(companyDetail.getCompanyName());
        TextView tv_CompanyType = (TextView) companyView.findViewById(R.id.tv_companyType);
        // Industry, company type and size are joined with " | "; a null part prints as the text
        // null through string concatenation.
        tv_CompanyType.setText(companyDetail.getIndustryName()+" | "+companyDetail.getCompanyTypeName()+" | "+companyDetail.getCompanySizeName());
        TextView tv_address = (TextView) companyView.findViewById(R.id.tv_pd_address);
        tv_address.setText(companyDetail.getCompanyAdderss());
        TextView tv_CompanyDesc = (TextView) companyView.findViewById(R.id.tv_comdisc);
        tv_CompanyDesc.setText(companyDetail.getCompanyDesc());
        ImageView ig_comlogos = (ImageView) companyView.findViewById(R.id.ig_comlogos);
        Glide.with(context).load(companyDetail.getAvatar()).apply(DefaultPicUtil.getDefaultCompanyPic()).into(ig_comlogos);

        RecyclerView ry_postDes = (RecyclerView) companyView.findViewById(R.id.ry_postDes);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        ShareComAdp comAdp = new ShareComAdp(context,postes);
        lv_profile_welfare = (LabelsView) companyView.findViewById(R.id.lv_profile_welfare);
        // getFulisName supplies the label strings, and each string is shown as its own label text.
        lv_profile_welfare.setLabels(companyDetail.getFulisName(), new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });

        ry_postDes.setLayoutManager(linearLayoutManager);
        ry_postDes.setAdapter(comAdp);
        ImageView ig_comqrcode = (ImageView) companyView.findViewById(R.id.img_comqrcode);
        String url = "http://share.example/company?companyId="+ companyDetail.getId()+"&code="+ SPUtil.get(SPKey.userCode,"");
        // The company QR code is 240 dp square, twice the size used on the position and resume
        // posters.
        Bitmap bitmap = ZXingUtils.generateBitmap(url, UIUtil.dip2px(context, 240),
                UIUtil.dip2px(context, 240));
        ig_comqrcode.setImageBitmap(bitmap);

        TextView line1 = (TextView) companyView.findViewById(R.id.line1);
        line1.setVisibility(View.GONE);

        RelativeLayout rl_comperson = (RelativeLayout) companyView.findViewById(R.id.rl_comperson);
        // The contact block appears only when the company is the one stored for this user and the
        // stored user type is "2". It is then filled from the stored head image, name, mobile and
        // email; otherwise it is set to GONE, so it takes no space in the image.
        if (companyDetail.getId().equals(SPUtil.get(SPKey.companyId,""))&&"2".equals(SPUtil.get(SPKey.userType,""))){
            rl_comperson.setVisibility(View.VISIBLE);
            ImageView ig_posthead = (ImageView) companyView.findViewById(R.id.ig_posthead);
            Glide.with(context).load(SPUtil.get(SPKey.hrHead,"")).thumbnail(0.1f).into(ig_posthead);
            TextView tv_postname = (TextView) companyView.findViewById(R.id.tv_postname);
            tv_postname.setText(SPUtil.get(SPKey.userName,""));
            TextView tv_hr_phone = (TextView) companyView.findViewById(R.id.tv_hr_phone);
            tv_hr_phone.setText(SPUtil.get(SPKey.mobile,""));
            TextView tv_youxiang = (TextView) companyView.findViewById(R.id.tv_youxiang);
            tv_youxiang.setText(SPUtil.get(SPKey.email,""));
        }else{
            rl_comperson.setVisibility(View.GONE);
        }
        //布局拉伸、压缩、长宽正确
        layoutView(companyView, width, height);
    }

    /**
     * Install gate first; the company poster from initShareCom is then drawn and shared as an
     * image.
     */
    public static void share(Activity context,SHARE_MEDIA share_media,String companyShareUrl){
        switch (share_media){
            case QQ:
                if(!AppUtil.isInstalled("com.tencent.mobileqq",context)){
                    T.showShort("QQ未安装，安装后再分享");
                    return;
                }
                break;
            default:
                if(!AppUtil.isInstalled("com.tencent.mm",context)){
                    T.showShort("微信未安装，安装后再分享");
                    return;
                }
                break;
        }
        // Draws the sub-tree with id sv_com from the stored company poster at its laid-out size.
        RelativeLayout rl_analyhead = (RelativeLayout) companyView.findViewById(R.id.sv_com);
        Bitmap bitmap =loadBitmapFromView(rl_analyhead);
        UMImage image = new UMImage(context, bitmap);
        new ShareAction(context)
                .setPlatform(share_media)//传入平台
                .withMedia(image)
                .setCallback(umShareListener)//回调监听器
                .share();
    }


}
