package net.dorlazo.smartbike.bean;

import android.content.res.Resources;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.app.BaseApplication;

/**
 * One row of the About list by its position: rows 0 and 1 are the user and deposit agreements,
 * the rows after them a name with its contact.
 */
public class CompanyContactBean {
    private String name;
    private String contact;

    public CompanyContactBean(int position) {
        Resources resources = BaseApplication.getInstance().getResources();
        switch (position) {
            case 0:
                name = resources.getString(R.string.text_toolbar_user_protocol);
                break;
            case 1:
                name = resources.getString(R.string.text_toolbar_deposit_protocol);
                break;
            case 2:
                name = "客服电话";
                contact = resources.getString(R.string.text_about_copy_phone_default);
                break;
            default:
                name = "应用名称";
                contact = resources.getString(R.string.app_name);
                break;
        }
    }

    public String getName() {
        return name;
    }

    public String getContact() {
        return contact;
    }
}
