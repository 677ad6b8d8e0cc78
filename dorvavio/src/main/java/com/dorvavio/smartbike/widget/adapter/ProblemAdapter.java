/*
 * Keeps which problems are chosen in the adapter rather than in the views, so recycled rows show
 * the right state when they scroll back in. Every change sends the full current choice, not just
 * the item that changed.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.behavior.NumberTitleBehavior;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.feedback.problem.ProblemFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题列表：可多选，每次勾选变化都把全部已选项(ParcelableArrayList "data")发给 ProblemFragment
 */
public class ProblemAdapter extends RecyclerView.Adapter<ProblemAdapter.Holder> {
    private Context context;
    private List dataList;
    /**
     * Holds the chosen items in the order they were ticked. Its elements must be Parcelable, as
     * putParcelableArrayList requires.
     */
    private ArrayList<NumberTitleBehavior> selected = new ArrayList<>();

    public ProblemAdapter(Context context, List dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_problem, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final NumberTitleBehavior item = (NumberTitleBehavior) dataList.get(position);
        // The old listener is cleared before setChecked. Otherwise restoring a recycled row's
        // state would fire the previous item's listener, add or remove the wrong problem, and post
        // a spurious event.
        holder.cbProblem.setOnCheckedChangeListener(null);
        holder.cbProblem.setText(item.getTitle());
        // contains relies on the items' equals, so two equal items share one checked state.
        holder.cbProblem.setChecked(selected.contains(item));
        holder.cbProblem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    selected.add(item);
                else
                    selected.remove(item);
                Bundle bundle = new Bundle();
                // A copy is sent so the receiver never holds the list this adapter keeps changing.
                bundle.putParcelableArrayList("data", new ArrayList<>(selected));
                EventBus.getDefault().post(new FourComponentsEvent(new String[]{ProblemFragment.class.getName()},
                        ProblemFragment.requestCode, bundle));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        CheckBox cbProblem;

        Holder(View itemView) {
            super(itemView);
            cbProblem = itemView.findViewById(R.id.cb_problem);
        }
    }
}
