/*
 * Fills a fixed three-row ListView of user profile entries from one UserInfoBean: nickname, bound
 * phone number and real-name status. Each row takes its label from itemName and its description
 * from the bean's user data, and only the nickname row shows the go arrow.
 */
package net.dorlazo.smartbike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.bean.UserInfoBean;

/**
 * 描述: 用户信息选项Adapter，如：昵称
 */
public class SelectableListAdapter extends BaseAdapter {

    /**
     * Must match the length of itemName, since getItem and getView index that array by position.
     */
    private final static int ITEM_COUNT = 3;//固定三个选项，不需要动态配置,如：昵称、绑定手机号、实名认证
    private LayoutInflater inflater;
    private String[] itemName = {"昵称", "绑定手机号", "实名认证"};
    //用户信息
    private UserInfoBean userInfoBean;

    public SelectableListAdapter(Context context, UserInfoBean userInfoBean) {
        inflater = LayoutInflater.from(context);
        this.userInfoBean = userInfoBean;
    }

    /**
     * 更新数据
     *
     * @param userInfoBean 用户信息
     */
    public void setNewData(UserInfoBean userInfoBean) {
        // No notifyDataSetChanged is called here, so the rows show the new bean only when the
        // caller refreshes the list.
        this.userInfoBean = userInfoBean;
    }

    @Override
    public int getCount() {
        return ITEM_COUNT;
    }

    @Override
    public String getItem(int position) {
        return itemName[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when none is passed in; the row's content is set either way.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_list_with_go_icon_item, null);
        }
        TextView userInfoItemName = convertView.findViewById(R.id.tv_user_info_item_name);
        TextView userInfoItemDesc = convertView.findViewById(R.id.tv_user_info_item_desc);
        userInfoItemName.setText(itemName[position]);
        switch (position) {
            case 0://昵称
                // The bean and its user data must be non-null whenever the list draws its rows.
                userInfoItemDesc.setText(userInfoBean.getUserData().getNickName());
                convertView.findViewById(R.id.iv_user_info_go_action).setVisibility(View.VISIBLE);
                break;
            case 1://绑定手机号
                convertView.findViewById(R.id.iv_user_info_go_action).setVisibility(View.GONE);
                userInfoItemDesc.setText(userInfoBean.getUserData().getPhoneNumber());
                break;
            case 2://实名认证
                // Only the value "1" counts as verified and any other value shows unverified; a
                // null value throws here. The arrow is hidden in both branches.
                if (userInfoBean.getUserData().getIsVerification().equals("1")){
                    convertView.findViewById(R.id.iv_user_info_go_action).setVisibility(View.GONE);
                    userInfoItemDesc.setText("已实名认证");
                } else {
                    userInfoItemDesc.setText("未实名认证");
                    convertView.findViewById(R.id.iv_user_info_go_action).setVisibility(View.GONE);
                }

                break;
        }
        return convertView;
    }
}
