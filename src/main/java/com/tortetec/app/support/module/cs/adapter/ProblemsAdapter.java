/*
 * Shows each question with its answer in the rows of "epd_problem_item". Each page of results is
 * appended through RowAdapter.append, which refreshes the list.
 */
package com.tortetec.app.support.module.cs.adapter;

import android.content.Context;
import android.view.View;

import com.tortetec.app.support.module.adapter.RowAdapter;

import java.util.ArrayList;

import librarys.entity.cs.Problem;

/**
 * The common questions, each with its answer.
 */
public class ProblemsAdapter extends RowAdapter<Problem> {

    public ProblemsAdapter(Context context) {
        super(context, "epd_problem_item");
    }

    /**
     * Items are added to the end, so earlier pages stay in place for paging.
     */
    public void appendProblems(ArrayList<Problem> problems) {
        append(problems);
    }

    @Override
    protected void bind(View row, int position) {
        text(row, "title", items.get(position).getQuestion());
        text(row, "content", items.get(position).getAnswer());
    }
}
