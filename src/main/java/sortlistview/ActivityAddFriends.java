/*
 * Shows the names from the "namelst" extra, sorted, in a plain ListView, and returns the tapped
 * one as the "selectname" result.
 */
package sortlistview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the names passed as "namelst" in sorted order; a tap returns the name as "selectname".
 */
public class ActivityAddFriends extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> names = getIntent().getStringArrayListExtra("namelst");
        // The sort works in place, so the adapter and the click handler read the same ordered list
        // and a row position picks the name shown in that row. A missing extra leaves names null,
        // and the sort then throws.
        Collections.sort(names);

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap sets RESULT_OK. Leaving any other way returns the default cancelled
                // result with no intent.
                setResult(RESULT_OK, new Intent().putExtra("selectname", names.get(position)));
                finish();
            }
        });
        setContentView(listView);
    }
}
