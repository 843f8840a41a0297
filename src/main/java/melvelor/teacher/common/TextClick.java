/*
 * A clickable text span that opens SubmitResultActivity for the paper id it was built with. It
 * draws its text in a fixed teal colour instead of the default link style.
 */
package melvelor.teacher.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import melvelor.teacher.home.exam.SubmitResultActivity;

public class TextClick<T> extends ClickableSpan {

    private Context mContext;
    private String mPaperId;

    public TextClick(String paperId,Context context) {
        this.mContext = context;
        mPaperId = paperId;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(mContext, SubmitResultActivity.class);
        intent.putExtra("teacher_paper_id", mPaperId);
        // SINGLE_TOP reuses a result screen already on top of the stack instead of opening another
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Not calling super skips the default link colour and underline, so only this colour is
        // applied.
        ds.setColor(Color.parseColor("#24cfd6"));
    }
}
