/*
 * Robolectric tests of display-only screens, run without logging in. About shows its version and
 * contact rows and opens the agreement pages. The notification page shows the extras it is given
 * and closes on its button. The web page puts its title in the toolbar and loads its url.
 */
package net.dorlazo.smartbike.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.ui.activity.AboutActivity;
import net.dorlazo.smartbike.ui.activity.NotificationActivity;
import net.dorlazo.smartbike.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pages that only show what they hold: About, the result page, the web page. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest extends AppTest {

    /** Version, the contacts, and the agreement pages behind the first rows. */
    @Test
    public void aboutShowsVersionContactsAndAgreements() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("当前版本v1.0", ((TextView) about.findViewById(R.id.tv_about_version_name)).getText().toString());
        ListView list = about.findViewById(R.id.lv_about_info);
        // populateItems lays out the adapter's rows, so getChildAt returns them by position.
        shadowOf(list).populateItems();
        assertEquals("客服电话", text(list, 2, R.id.tv_user_info_item_name));
        // The phone row's description is the app's default phone string.
        assertEquals(about.getString(R.string.text_about_copy_phone_default), text(list, 2, R.id.tv_user_info_item_desc));

        // Rows 0 and 1 each open WebViewActivity titled with the row's name; row 0 loads
        // /agreement and row 1 loads /deposit, both with ownerid.
        for (int row = 0; row < 2; row++) {
            list.performItemClick(list.getChildAt(row), row, row);
            Intent page = shadowOf(about).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(text(list, row, R.id.tv_user_info_item_name), page.getStringExtra("tool_bar_title"));
            assertTrue(page.getStringExtra("web_url"), page.getStringExtra("web_url").contains(row == 0 ? "/agreement?ownerid=" : "/deposit?ownerid="));
        }

        // Scrolled off, a row's view is handed on to the row the list shows next: it shows that row.
        View reused = list.getAdapter().getView(2, list.getChildAt(0), list);
        assertEquals("客服电话", ((TextView) reused.findViewById(R.id.tv_user_info_item_name)).getText().toString());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_user_info_item_desc).getVisibility());
    }

    /** The title and the sum it is given; its button closes it. */
    @Test
    public void notificationShowsTitleAndSum() {
        // The extras toolbar_title, notification_title and notification_sum feed the toolbar,
        // title and sum views unchanged.
        Intent intent = new Intent().putExtra("toolbar_title", "充值结果").putExtra("notification_title", "充值成功")
                .putExtra("notification_sum", "50.0元");
        NotificationActivity page = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        assertEquals("充值结果", ((Toolbar) page.findViewById(R.id.toolbar_notification)).getTitle().toString());
        assertEquals("充值成功", ((TextView) page.findViewById(R.id.tv_notification_title)).getText().toString());
        assertEquals("50.0元", ((TextView) page.findViewById(R.id.tv_notification_sum)).getText().toString());
        page.findViewById(R.id.btn_notification_yes).performClick();
        // The button's click must leave the page finishing.
        assertTrue(page.isFinishing());
    }

    /** The title in the toolbar, the url in the web view. */
    @Test
    public void webPageShowsTitleAndLoadsUrl() {
        Intent intent = new Intent().putExtra("tool_bar_title", "信用说明").putExtra("web_url", "http://127.0.0.1:18080/page/credit");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("信用说明", ((Toolbar) page.findViewById(R.id.toolbar_web_view)).getTitle().toString());
        // Robolectric's WebView records the url instead of loading it, and getLastLoadedUrl reads
        // it back.
        assertEquals("http://127.0.0.1:18080/page/credit", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /**
     * The child index equals the row here because the list is populated from the top with no
     * scroll.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
