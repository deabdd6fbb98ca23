/*
 * Builds a full-width popup that shows the picked contacts' avatars in a horizontal list, the
 * share card's title and a note field. The confirm button only calls the listener the caller set;
 * the popup does not close itself. The caller reads the note with getNote and closes the popup
 * with popwindowsDismiss.
 */
package cn.sylarel.xinangou.app.main.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.app.main.model.SelectContact;
import cn.sylarel.xinangou.lib.base.utils.ImageHelper;

import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.util.List;

/**
 * Confirm popup for sending a share card to the picked contacts: their avatars, the card's title
 * and an optional note.
 */
public class SendToContactPopwindows extends PopupWindow {
    private EditText mEtNote;
    /**
     * The listener is read when the button is tapped, so it can be set after construction; while
     * it is null, taps do nothing.
     */
    private OnConfirmClickListener mOnConfirmClickListener;

    public interface OnConfirmClickListener {
        void onClick();
    }

    public SendToContactPopwindows(Context context, final List<SelectContact> contacts, String title) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_select_contact_send_message, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the note field receive keyboard input.
        setFocusable(true);
        // A transparent background, so only the layout's own drawing shows around the content.
        setBackgroundDrawable(new ColorDrawable(0));
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        mEtNote = view.findViewById(R.id.et_note);
        RecyclerView rvUserAvatar = view.findViewById(R.id.rv_user_avatar);
        rvUserAvatar.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter keeps the caller's list itself, not a copy.
        rvUserAvatar.setAdapter(new AvatarAdapter(context, contacts));
        view.findViewById(R.id.btn_comfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onClick();
                }
            }
        });
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mOnConfirmClickListener = listener;
    }

    /**
     * Returns the note as typed, which may be empty.
     */
    public String getNote() {
        return mEtNote.getText().toString();
    }

    public void popwindowsDismiss() {
        dismiss();
    }

    private static class AvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private List<SelectContact> mContacts;

        AvatarAdapter(Context context, List<SelectContact> contacts) {
            mContext = context;
            mContacts = contacts;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // This is 40 dp in pixels, with a right margin of a fifth of it: at density 3 the size
            // is 120 px and the margin 24 px.
            int size = (int) (40 * mContext.getResources().getDisplayMetrics().density);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.rightMargin = size / 5;
            CircleImageView avatar = new CircleImageView(mContext);
            avatar.setLayoutParams(params);
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(avatar) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // itemView is the CircleImageView made in onCreateViewHolder, so the cast holds.
            ImageHelper.loadImage(mContext, mContacts.get(position).getIcon(), (CircleImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return mContacts.size();
        }
    }
}
