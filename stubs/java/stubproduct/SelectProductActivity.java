package stubproduct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.sylarel.xinangou.lib.base.http.BaseSubscriber;
import cn.sylarel.xinangou.lib.base.http.HttpClientManager;
import cn.sylarel.xinangou.lib.base.http.HttpResultFunc;
import cn.sylarel.xinangou.lib.base.http.ParamsManager;
import cn.sylarel.xinangou.lib.base.http.SchedulersCompat;
import cn.sylarel.xinangou.lib.base.model.response.HttpResult;
import cn.sylarel.xinangou.lib.base.model.response.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * STAND-IN for the product picker of the supplier's product bundle (route "sylarel://selectProducts"), which
 * this bundle does not hold. It lists the signed-in account's products from the API server, lets the user
 * tick up to the "max" extra and hands them back as the "SelectProduct" list; back answers RESULT_CANCELED.
 */
public class SelectProductActivity extends Activity {

    interface Api {
        @GET("m/")
        Observable<HttpResult<List<Product>>> getMyProducts(@QueryMap Map<String, Object> params);
    }

    private final List<Product> mProducts = new ArrayList<>();
    private ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int max = Integer.parseInt(getIntent().getStringExtra("max"));
        mList = new ListView(this);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mList.getCheckedItemCount() > max) {
                    mList.setItemChecked(position, false);
                }
            }
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Product> picked = new ArrayList<>();
                SparseBooleanArray checked = mList.getCheckedItemPositions();
                for (int i = 0; i < mProducts.size(); i++) {
                    if (checked.get(i)) {
                        picked.add(mProducts.get(i));
                    }
                }
                if (!picked.isEmpty()) {
                    setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("SelectProduct", picked));
                }
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(done);
        setContentView(layout);

        HttpClientManager.getInstance().getApiService(Api.class)
                .getMyProducts(ParamsManager.composeParams("mtop.product.getMyProducts", new HashMap<String, Object>()))
                .flatMap(new HttpResultFunc<List<Product>>())
                .compose(SchedulersCompat.<List<Product>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<Product>>() {
                    @Override
                    public void onNext(List<Product> products) {
                        mProducts.addAll(products);
                        List<String> titles = new ArrayList<>();
                        for (Product product : products) {
                            titles.add(product.getTitle());
                        }
                        mList.setAdapter(new ArrayAdapter<>(SelectProductActivity.this,
                                android.R.layout.simple_list_item_multiple_choice, titles));
                    }
                });
    }
}
