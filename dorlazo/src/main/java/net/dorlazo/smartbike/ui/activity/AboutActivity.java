/*
 * Shows the About screen: the installed version name and a list whose first two rows open the user
 * agreement and deposit agreement pages in WebViewActivity. onCreate binds the views and sets up
 * the toolbar with a back action. It then installs the list adapter, the row click handler and the
 * version text. The owner ID read from SPUtils when the handler is installed is appended to both
 * page addresses as the ownerid query value.
 */
package net.dorlazo.smartbike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.adapter.SeparationAdapter;
import net.dorlazo.smartbike.ui.view.AdaptListView;
import net.dorlazo.smartbike.utils.AppUtils;
import net.dorlazo.smartbike.utils.SPUtils;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.toolbar_about)
    Toolbar toolbar;
    @BindView(R.id.tv_about_version_name)
    TextView tvVersionName;
    @BindView(R.id.lv_about_info)
    AdaptListView lvAboutInfo;
    private String ownerID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        initToolBarWithBackAction(toolbar, getResources().getString(R.string.text_toolbar_about_us));
        initLvInfo();
        initActions();
        initViews();
    }

    public void initLvInfo() {
        lvAboutInfo.setAdapter(new SeparationAdapter(this));
    }

    public void initViews() {
        // The version name comes from this app's package info and is shown after a fixed label and
        // the letter v.
        tvVersionName.setText("当前版本v" + AppUtils.getPackageInfo(this).versionName);
    }

    public void initActions() {
        // Read once here rather than on each click, so a later change to the stored owner_id is
        // not reflected until the activity is created again.
        ownerID = SPUtils.getString(this, "owner_id");
        lvAboutInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Rows are matched by position: 0 opens the user agreement, 1 the deposit
                // agreement, and any other row does nothing. Reordering SeparationAdapter's rows
                // therefore changes which page opens.
                switch (position) {
                    case 0:
                        jumpToWebView(getResources().getString(R.string.text_toolbar_user_protocol),
                                "http://www.vendor.example/share/app/agreement?ownerid=" + ownerID);
                        break;
                    case 1:
                        jumpToWebView(getResources().getString(R.string.text_toolbar_deposit_protocol),
                                "http://www.vendor.example/share/app/deposit?ownerid=" + ownerID);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * WebViewActivity is handed the page address under "web_url" and the toolbar title under
     * "tool_bar_title", the same keys CreditActivity uses for its web page.
     */
    public void jumpToWebView(String title, String webUrl) {
        Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
        intent.putExtra("web_url", webUrl);
        intent.putExtra("tool_bar_title", title);
        startActivity(intent);
    }
}
