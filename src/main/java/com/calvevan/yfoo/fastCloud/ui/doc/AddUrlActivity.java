package com.calvevan.yfoo.fastCloud.ui.doc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.App;
import com.calvevan.yfoo.fastCloud.CommonActivity;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.model.CloudFile;
import com.calvevan.yfoo.fastCloud.model.Response;
import com.calvevan.yfoo.fastCloud.ui.RegisterActivity;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class AddUrlActivity extends CommonActivity {
    static {
        NativeUtil.classesInit0(194);
    }
    @BindView(R.id.content)
    public EditText content;
    @BindView(R.id.time)
    public TextView time;
    public long fileId = -2;
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 ah:mm");
    @Override
    public native void onCreate(Bundle savedInstanceState);
    public native void submit(final View v);
    /**
     * The whole URI string becomes the title and remark goes into extend. file_type is 2.
     */
    public static HashMap buildUrlParams(Uri uri, int parentId, String remark){
        HashMap<String, String> data = new HashMap<>();
        data.put("title",uri.toString());
        data.put("folder_id",String.valueOf(parentId));
        data.put("file_type",String.valueOf(2));
        data.put("file_size",String.valueOf(0));
        data.put("extend",remark);
        return data;
    }
    /**
     * Only code 200 fills the editor; any other code closes the activity.
     */
    public void onFileLoaded(Response response){
        if(response.getCode()==200){
            content.setText(((CloudFile) response.getData()).getExtend());
            time.setVisibility(View.VISIBLE);
            // create_time is in seconds and is scaled by 1000 to milliseconds. The count is the
            // remark's length in UTF-16 chars.
            time.setText(dateFormat.format(((CloudFile) response.getData()).getCreate_time()*1000D) + " | " + ((CloudFile) response.getData()).getExtend().length() + "字");
        }else{
            finish();
        }
    }
    public void onLoadError(Throwable throwable){
        finish();
    }
    public void onSubmitResult(Response response){
        if(response.getCode()==200){
            finish();
        }else{
            // 5900 opens RegisterActivity, still shows the message, and leaves this activity open.
            if(response.getCode()==5900){
                App.getApp().startActivity(new Intent(App.getApp(), RegisterActivity.class));
            }
            showMessage(response.getMsg());
        }
    }
    public void onSubmitError(Throwable throwable){
        showMessage(throwable.toString());
    }
}
