/*
 * Lets the user pick the supplier or the purchasing account type, and sends the choice through
 * AccountManager. Both buttons stay unclickable while the request runs and are re-enabled when it
 * completes or fails. On success it sets the FLAG_FIRST_3.0 preference to false, reports RESULT_OK
 * and finishes the host activity without a transition animation.
 */
package cn.sylarel.xinangou.app.main.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.lib.base.enums.AccountType;
import cn.sylarel.xinangou.lib.base.http.BaseSubscriber;
import cn.sylarel.xinangou.lib.base.manager.AccountManager;

public class SlideFragment3 extends Fragment {
    private ImageButton mBtnSupplier;
    private ImageButton mBtnPurchasing;

    /**
     * The argument bundle is empty, and nothing in this fragment reads it.
     */
    public static SlideFragment3 newInstance() {
        final Bundle args = new Bundle();
        final SlideFragment3 fragment = new SlideFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_type, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnSupplier = view.findViewById(R.id.btn_supplier);
        mBtnPurchasing = view.findViewById(R.id.btn_purchasing);
        mBtnPurchasing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAccountType(AccountType.PURCHASING);
            }
        });
        mBtnSupplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAccountType(AccountType.SUPPLIER);
            }
        });

    }

    private void selectAccountType(AccountType accountType) {
        // Disabling both buttons before subscribing stops a second tap from sending a second
        // change request while the first is in flight.
        mBtnSupplier.setClickable(false);
        mBtnPurchasing.setClickable(false);
        AccountManager.getInstance().changeAccountType(accountType, "1").subscribe(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                // The flag is written and the result set before finish, so the caller sees
                // RESULT_OK once this activity closes.
                PreferencesUtils.putBoolean(getActivity(), "FLAG_FIRST_3.0", false);
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                // Passing 0, 0 suppresses the exit animation.
                getActivity().overridePendingTransition(0, 0);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The buttons are re-enabled on completion as well as on error, since either ends
                // the request.
                mBtnPurchasing.setClickable(true);
                mBtnSupplier.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mBtnPurchasing.setClickable(true);
                mBtnSupplier.setClickable(true);
            }
        });
    }

}
