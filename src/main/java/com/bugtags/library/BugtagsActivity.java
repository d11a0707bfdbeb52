/*
 * Screen with two modes chosen by the type extra, with its views built in code. In report mode it
 * shows the screenshot from file_path with a description box and a send button, and listens for
 * confirm and cancel broadcasts. send builds an issue asynchronously, attaches the screenshot and
 * description, and hands it to IssueManager for sending. In login mode it posts email and password
 * through LoginService, and on success stores the token and user and asks BugtagsService to show
 * the avatar. Both send and cancel reset the service and finish.
 */
package com.bugtags.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bugtags.library.base.BaseActivity;
import com.bugtags.library.biz.LocationTracker;
import com.bugtags.library.biz.SdkConfig;
import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.IssueImage;
import com.bugtags.library.issue.IssueInfo;
import com.bugtags.library.issue.relay.IssueManager;
import com.bugtags.library.rest.LoginService;
import com.bugtags.library.utils.Callback;
import com.bugtags.library.utils.JsonData;

import java.io.File;

/**
 * desc   : Bugtags的界面：type 100 报告问题（截图 + 描述 + 发送），type 300 登录
 */
public class BugtagsActivity extends BaseActivity {
    /**
     * Values of the type extra; a missing extra counts as report mode.
     */
    public static final int TYPE_REPORT = 100;
    public static final int TYPE_LOGIN = 300;
    // 用户从悬浮按钮报告的问题
    static final int ISSUE_TYPE_REPORT = 1;

    /**
     * Non-null only while a report screenshot is pending. send and cancel clear it, and
     * onBackPressed uses it to tell the two modes apart.
     */
    private String filePath;
    private EditText descriptionView;
    private EditText emailView;
    private EditText passwordView;
    /**
     * Created only in report mode, so onDestroy unregisters it only when it is non-null.
     */
    private BroadcastReceiver publishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (getIntent().getIntExtra("type", TYPE_REPORT) == TYPE_LOGIN) {
            emailView = addEdit(root, R.string.btg_login_email,
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            passwordView = addEdit(root, R.string.btg_login_password,
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            addButton(root, R.string.btg_login_do).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    login();
                }
            });
        } else {
            // A missing path leaves the image empty; the rest of the layout is still built.
            filePath = getIntent().getStringExtra("file_path");
            ImageView screenshot = new ImageView(this);
            screenshot.setAdjustViewBounds(true);
            if (filePath != null) {
                screenshot.setImageBitmap(BitmapFactory.decodeFile(filePath));
            }
            // Zero height with weight 1 lets the screenshot take the leftover space, keeping the
            // description and button below it.
            root.addView(screenshot, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            descriptionView = addEdit(root, R.string.btg_report_hint, InputType.TYPE_CLASS_TEXT);
            addButton(root, R.string.btg_report_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send();
                }
            });
            // 悬浮按钮的 确认/取消
            publishReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The filter registers only the confirm and cancel actions, so anything other
                    // than confirm is treated as cancel.
                    if (SdkConfig.getConfirmAction().equals(intent.getAction())) {
                        send();
                    } else {
                        cancel();
                    }
                }
            };
            IntentFilter filter = new IntentFilter(SdkConfig.getConfirmAction());
            filter.addAction(SdkConfig.getCancelAction());
            registerReceiver(publishReceiver, filter);
        }
        setContentView(root);
    }

    private EditText addEdit(LinearLayout root, int hint, int inputType) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setInputType(inputType);
        root.addView(edit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return edit;
    }

    private Button addButton(LinearLayout root, int text) {
        Button button = new Button(this);
        button.setText(text);
        root.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        if (publishReceiver != null) {
            unregisterReceiver(publishReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // In report mode, back behaves like cancel and discards the screenshot.
        if (filePath != null) {
            cancel();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Starts BugtagsService with the given start type as its only extra.
     */
    private void startService(int type) {
        Intent intent = new Intent(this, BugtagsService.class);
        intent.putExtra(BugtagsService.START_TYPE_KEY, type);
        startService(intent);
    }

    // 生成问题（设备信息、日志、截图、描述），存储后发送；悬浮按钮回到报告菜单
    final void send() {
        // Copied into finals before the async call, because filePath is cleared and the activity
        // finishes before the callback runs.
        final String description = descriptionView.getText().toString();
        final String imagePath = filePath;
        IssueManager.getInstance().buildIssueAsync(ISSUE_TYPE_REPORT, new Callback() {
            @Override
            public void onResult(IssueManager manager, Issue issue) {
                // The screenshot is attached only if the file still exists when the issue is
                // ready.
                if (imagePath != null && new File(imagePath).exists()) {
                    IssueImage image = new IssueImage();
                    image.setPath(imagePath);
                    issue.setImage(image);
                }
                issue.setInfo(new IssueInfo().setDescription(description));
                manager.sendAsync(issue);
            }
        });
        // Cleared before finishing, so nothing later treats the screenshot as discardable while
        // the pending issue still needs it.
        filePath = null;
        startService(BugtagsService.START_TYPE_RESET);
        finish();
    }

    final void cancel() {
        // Deletes the pending screenshot; the result of delete is not checked.
        if (filePath != null) {
            new File(filePath).delete();
            filePath = null;
        }
        startService(BugtagsService.START_TYPE_RESET);
        finish();
    }

    final void login() {
        // Results arrive on the two listeners: a response goes to onLoginResponse, and a network
        // error shows a toast.
        LoginService.login(emailView.getText().toString(), passwordView.getText().toString(), null, null,
                new Response.Listener<JsonData>() {
                    @Override
                    public void onResponse(JsonData response) {
                        onLoginResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(BugtagsActivity.this, R.string.btg_network_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // 登录成功：记下令牌和用户，悬浮菜单换上头像
    final void onLoginResponse(JsonData response) {
        // Fails when ret is not 0 or the access token is empty. The server message is shown when
        // non-empty, otherwise the generic failure text.
        if (response.getInt("ret") != 0 || response.getObject("data").getString("access_token").length() == 0) {
            String msg = response.getString("msg");
            Toast.makeText(this, msg.length() > 0 ? msg : getString(R.string.btg_login_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonData data = response.getObject("data");
        JsonData user = data.getObject("user");
        // The token is stored and the user recorded before the service is asked to load the user's
        // avatar URL.
        SdkConfig.setAccessToken(data.getString("access_token"));
        LocationTracker.getInstance().setUserData(user);
        Intent intent = new Intent(this, BugtagsService.class);
        intent.putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_URL);
        intent.putExtra(BugtagsService.URL_KEY, user.getString("avatar"));
        startService(intent);
        Toast.makeText(this, R.string.btg_login_ok, Toast.LENGTH_SHORT).show();
        finish();
    }
}
