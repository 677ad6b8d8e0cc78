/*
 * Shows settings rows of title and text. On a tap it re-posts the row's stored event with a fresh
 * bundle, so each row decides its own receivers and code. The nickname row posts only after the
 * dialog is confirmed; every other row posts at once.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.normal.SettingBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.userinfo.userinfosetting.UserinfoSettingFragment;
import com.dorvavio.smartbike.util.tools.bundle.BundleBuilder;
import com.dorvavio.smartbike.widget.dialog.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 设置列表：每项显示标题和字符串数据。点击时把该项的事件(SettingBean.event，一个 FourComponentsEvent)
 * 发给它的接收者："data" 是这一项；UserinfoSettingFragment.requestCode 的一项先要求输入新昵称，放在 "result"。
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.Holder> {
    private Context context;
    private List dataList;

    public SettingAdapter(Context context, List dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Every element must be a SettingBean whose event is a FourComponentsEvent, or these casts
        // fail.
        final SettingBean bean = (SettingBean) dataList.get(position);
        holder.tvTitle.setText(bean.getTitle());
        // Data that is not a String clears the text, so a recycled view does not keep the previous
        // row's content.
        holder.tvContent.setText(bean.getData() instanceof String ? (String) bean.getData() : null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final FourComponentsEvent event = (FourComponentsEvent) bean.getEvent();
                if (event.getCode() == UserinfoSettingFragment.requestCode) {
                    final EditText etInput = new EditText(context);
                    // The dialog has no icon, no message and only a confirm button, so closing it
                    // any other way posts nothing.
                    ConfirmDialog dialog = new ConfirmDialog(context).setup(0, bean.getTitle(), null,
                            ConfirmDialog.BUTTON_CONFIRM, new ConfirmDialog.ClickListener() {
                                @Override
                                public void onClick(ConfirmDialog dialog) {
                                    // The text is read when confirm is pressed, not when the
                                    // dialog opens; an empty field still posts an empty string.
                                    post(event, new BundleBuilder().put("result", etInput.getText().toString()).build());
                                }
                            });
                    dialog.setView(etInput);
                    dialog.show();
                } else {
                    post(event, new BundleBuilder().put("data", bean).build());
                }
            }
        });
    }

    private void post(FourComponentsEvent event, Bundle bundle) {
        // The stored event serves as a template: a new event reuses its tags and code but carries
        // this bundle, and the stored event is not changed.
        EventBus.getDefault().post(new FourComponentsEvent(event.getTags(), event.getCode(), bundle));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;

        Holder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
