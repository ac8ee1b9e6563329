/*
 * Shows a QR code for the fixed text in contents. initViews converts the text and passes it to
 * BitmapUtils.createQRCode with size argument 500, then puts the bitmap into the ImageView. back()
 * simply finishes the activity.
 */
package com.ixdarel.ezviz.camera;

import android.widget.ImageView;

import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.utils.BitmapUtils;
import com.videogo.open.R;

/**
 * 二维码
 */
public class TwoDimensionSettingActivity extends BaseActivity {

    private ImageView imgResetPic_twodimension;
    String contents = "您好！示例站点：http://www.sample-site.example/";

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_two_dimension);

    }

    @Override
    protected void initViews() {
        imgResetPic_twodimension = (ImageView) findViewById(R.id.imgResetPic_twodimension);
        try {
            // Decoding the UTF-8 bytes as ISO-8859-1 maps each byte to exactly one char, so the
            // encoder receives the raw UTF-8 byte sequence of the Chinese text.
            contents = new String(contents.getBytes("UTF-8"), "ISO-8859-1");
            imgResetPic_twodimension.setImageBitmap(BitmapUtils.createQRCode(contents, 500));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void next() {

    }

    @Override
    protected void back() {
        // 覆盖退出按钮
        finish();
    }

}
