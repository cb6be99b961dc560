/*
 * Shows a list of poems either for one category or for a keyword search, chosen from the intent
 * extras read in onCreate. For a category, readTitles loads that category's tab-separated titles
 * asset on the UI thread and flags each poem with voice and video availability via getVoiceNumber
 * and getVideoFileName. For a keyword, SearchTask hides the list, scans the text asset of every
 * listed poem in all six categories off the UI thread, counts keyword hits, and shows the matches
 * sorted by hit count. Both paths share one ListView, with progressBar and txtNotFound toggled
 * around it, and a popup menu routes to other sections.
 */
package com.lorberex.divanemam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorberex.divanemam.adapters.PoemListAdapter;
import com.lorberex.divanemam.adapters.SearchResultAdapter;
import com.lorberex.divanemam.utilities.AssetsFileReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoemListActivity extends Activity {

    PoemListAdapter poemListAdapter;
    ListView listPoems;
    /**
     * Created only on the keyword path and stays null when the activity is opened for a category.
     */
    SearchTask searchTask;
    SearchResultAdapter searchResultAdapter;
    List<Pair<Integer, String>> titles;
    /**
     * progressBar and txtNotFound are toggled only by SearchTask; the category path leaves them as
     * the layout defines them.
     */
    View progressBar;
    View txtNotFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_list);
        overridePendingTransition(R.anim.slide_in_enter, R.anim.slide_out_enter);

        Button btnBack = (Button) findViewById(R.id.btnBack);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        progressBar = findViewById(R.id.progressBar);
        listPoems = (ListView) findViewById(R.id.listViewPoems);
        txtNotFound = findViewById(R.id.txtNotFound);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        final PopupWindow popupMenu = initPopupMenu();
        final Button btnMenu = (Button) findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.showAsDropDown(btnMenu);
            }
        });

        // A missing category extra defaults to 0, which matches no PoemTypes value, so the keyword
        // branch is tried instead; if neither extra is set, nothing is loaded and the list stays
        // as the layout defines it.
        int poemType = getIntent().getIntExtra("category", 0);
        String keyword = getIntent().getStringExtra("keyword");

        if (poemType != 0) {
            // A nonzero category outside the six constants leaves the title text unchanged.
            if (poemType == PoemTypes.GHAZAL)
                txtTitle.setText("غزل");
            else if (poemType == PoemTypes.ROBAEE)
                txtTitle.setText("رباعی");
            else if (poemType == PoemTypes.GHASIDEH)
                txtTitle.setText("قصیده");
            else if (poemType == PoemTypes.OTHER)
                txtTitle.setText("قطعات و اشعار پراکنده");
            else if (poemType == PoemTypes.MOSAMMAT)
                txtTitle.setText("مسمط");
            else if (poemType == PoemTypes.TARJIBAND)
                txtTitle.setText("ترجیع بند");

            // Titles are read synchronously here; an IOException is only logged, and the list is
            // then neither given an adapter nor made visible.
            try {
                List<PoemListItem> titles = readTitles(poemType);
                PoemListAdapter poemListAdapter = new PoemListAdapter(this, titles, poemType);
                listPoems.setAdapter(poemListAdapter);
                listPoems.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (keyword != null) {
            // The search runs asynchronously, and SearchTask's callbacks handle the progress bar,
            // the list and the not-found text.
            txtTitle.setText("جستجو");
            searchTask = new SearchTask(keyword);
            searchTask.execute();
        }
    }

    /**
     * Builds the overflow menu once per onCreate; the menu button reuses it on every tap. Each
     * entry dismisses the popup before acting so it does not remain over the next screen.
     */
    private PopupWindow initPopupMenu() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final PopupWindow popupWindow = new PopupWindow(inflater.inflate(R.layout.menu_main, null, false),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup is focusable and outside-touchable, and a background drawable is set alongside
        // so that touches outside the window can dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        View viewQuit = popupWindow.getContentView().findViewById(R.id.layoutQuit);
        viewQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Quit only brings up the home screen; this activity is not finished and stays in
                // its task.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        View viewDivan = popupWindow.getContentView().findViewById(R.id.layoutDivan);
        viewDivan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // finish returns to the screen that started this list and plays the exit animation
                // from the override below.
                finish();
            }
        });

        View viewMedia = popupWindow.getContentView().findViewById(R.id.layoutMedia);
        viewMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // This and every following entry restart MainActivity with CLEAR_TOP, which
                // removes activities above an existing MainActivity in the task, tag the intent
                // with a section name under start_activity, and then finish this screen.
                Intent intent = new Intent(PoemListActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("start_activity", "media");
                startActivity(intent);
                finish();
            }
        });

        View viewSources = popupWindow.getContentView().findViewById(R.id.layoutSources);
        viewSources.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(PoemListActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("start_activity", "sources");
                startActivity(intent);
                finish();
            }
        });

        View viewOmen = popupWindow.getContentView().findViewById(R.id.layoutOmen);
        viewOmen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(PoemListActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("start_activity", "omen");
                startActivity(intent);
                finish();
            }
        });

        View viewBiography = popupWindow.getContentView().findViewById(R.id.layoutBiography);
        viewBiography.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(PoemListActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("start_activity", "biography");
                startActivity(intent);
                finish();
            }
        });

        View viewAbout = popupWindow.getContentView().findViewById(R.id.layoutAbout);
        viewAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(PoemListActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("start_activity", "about");
                startActivity(intent);
                finish();
            }
        });

        View viewIntroduction = popupWindow.getContentView().findViewById(R.id.layoutIntroduction);
        viewIntroduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(PoemListActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("start_activity", "introduction");
                startActivity(intent);
                finish();
            }
        });

        return popupWindow;
    }

    @Override
    public void finish() {
        // The exit transition is set after super.finish so it replaces the default close
        // animation; the back button reaches here as well, because Activity's default back
        // handling finishes the activity.
        super.finish();

        overridePendingTransition(R.anim.slide_in_exit, R.anim.slide_out_exit);
    }

    /**
     * Maps the category to its titles asset and parses each line as the poem number, a tab, and
     * the title, so a line "12\tSome title" gives poem 12. A line without a tab makes
     * strSplited[1] throw, and a non-numeric first field throws NumberFormatException. It serves
     * both the category list and SearchTask.
     */
    private List<PoemListItem> readTitles(int category) throws IOException {
        String fileName = null;
        if (category == PoemTypes.OTHER)
            fileName = "texts/poems/other/titles.txt";
        else if (category == PoemTypes.GHAZAL)
            fileName = "texts/poems/ghazals/titles.txt";
        else if (category == PoemTypes.ROBAEE)
            fileName = "texts/poems/robaees/titles.txt";
        else if (category == PoemTypes.GHASIDEH)
            fileName = "texts/poems/ghasidehs/titles.txt";
        else if (category == PoemTypes.MOSAMMAT)
            fileName = "texts/poems/mosammats/titles.txt";
        else if (category == PoemTypes.TARJIBAND)
            fileName = "texts/poems/tarjibands/titles.txt";

        List<PoemListItem> items = new ArrayList<>();

        BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(fileName), "UTF-8"));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            String[] strSplited = line.split("\t");

            boolean hasVoice;
            // -1 is getVoiceNumber's not-found result, so any other value means the voices table
            // lists this poem.
            if ((getVoiceNumber(category, Integer.parseInt(strSplited[0])) != -1))
                hasVoice = true;
            else
                hasVoice = false;

            boolean hasVideo = false;
            // Video availability is looked up only for ghazals; every other category gets false
            // without reading its videos asset.
            if (category == PoemTypes.GHAZAL) {
                if (getVideoFileName(category, Integer.parseInt(strSplited[0])) != null)
                    hasVideo = true;
                else
                    hasVideo = false;
            }

            PoemListItem poemListItem = new PoemListItem(category, Integer.parseInt(strSplited[0]), strSplited[1], hasVoice, hasVideo);

            items.add(poemListItem);
        }
        reader.close();

        return items;
    }

    /**
     * Scans the category's voices asset, which holds one "poemNumber\tvoiceNumber" line per entry.
     * It returns the second field of the first line whose first field equals poemNumber, or -1 if
     * no line matches; for example, a line "7\t3" makes poem 7 return 3.
     */
    private int getVoiceNumber(int poemType, int poemNumber) throws IOException {

        String path = null;

        if (poemType == PoemTypes.GHAZAL)
            path = "poems/ghazals/voices.txt";
        else if (poemType == PoemTypes.ROBAEE)
            path = "poems/robaees/voices.txt";
        else if (poemType == PoemTypes.GHASIDEH)
            path = "poems/ghasidehs/voices.txt";
        else if (poemType == PoemTypes.TARJIBAND)
            path = "poems/tarjibands/voices.txt";
        else if (poemType == PoemTypes.MOSAMMAT)
            path = "poems/mosammats/voices.txt";
        else if (poemType == PoemTypes.OTHER)
            path = "poems/other/voices.txt";

        int voiceNumber = -1;
        AssetsFileReader assetsFileReader = new AssetsFileReader(this);
        String voices = assetsFileReader.readFromAssets(path);

        if(voices == "")
            return voiceNumber;

        // Each line must contain a number, a tab and a second field; otherwise valueOf throws
        // NumberFormatException or index 1 is out of range.
        String[] voicesSplited = voices.split("\n");

        for (String line : voicesSplited) {
            String[] voiceSplited = line.split("\t");

            // Comparing the boxed Integer with an int unboxes it, so this is a numeric comparison;
            // the break keeps the first match when a number repeats.
            if (Integer.valueOf(voiceSplited[0]) == poemNumber) {
                voiceNumber = Integer.valueOf(voiceSplited[1]);
                break;
            }
        }

        return voiceNumber;
    }

    /**
     * Does the same lookup as getVoiceNumber over the videos asset, but returns the second field
     * as a file name, or null when no line's first field equals poemNumber.
     */
    private String getVideoFileName(int poemType, int poemNumber) throws IOException {

        String path = null;

        if (poemType == PoemTypes.GHAZAL)
            path = "poems/ghazals/videos.txt";
        else if (poemType == PoemTypes.ROBAEE)
            path = "poems/robaees/videos.txt";
        else if (poemType == PoemTypes.GHASIDEH)
            path = "poems/ghasidehs/videos.txt";
        else if (poemType == PoemTypes.TARJIBAND)
            path = "poems/tarjibands/videos.txt";
        else if (poemType == PoemTypes.MOSAMMAT)
            path = "poems/mosammats/videos.txt";
        else if (poemType == PoemTypes.OTHER)
            path = "poems/other/videos.txt";

        String fileName = null;
        AssetsFileReader assetsFileReader = new AssetsFileReader(this);
        String[] videos = assetsFileReader.readFromAssets(path).split("\n");

        for (String line : videos) {
            String[] videoSplited = line.split("\t");

            if (Integer.valueOf(videoSplited[0]) == poemNumber) {
                fileName = videoSplited[1];
                break;
            }
        }
        return fileName;
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground, which runs on a
     * worker thread. Being an inner class, the task reads the activity's views, assets and
     * readTitles directly.
     */
    private class SearchTask extends AsyncTask<Void, Void, List<SearchResultItem>> {

        String keyword;

        public SearchTask(String keyword) {
            this.keyword = keyword;
        }

        @Override
        protected void onPostExecute(List<SearchResultItem> result) {
            super.onPostExecute(result);

            // rhs minus lhs orders by descending frequency, so a poem with 5 hits comes before one
            // with 2; Collections.sort is stable, so equal counts keep the category order used in
            // doInBackground.
            Collections.sort(result, new Comparator<SearchResultItem>() {
                @Override
                public int compare(SearchResultItem lhs, SearchResultItem rhs) {
                    return (rhs.getFrequency()) - (lhs.getFrequency());
                }
            });

            progressBar.setVisibility(View.GONE);
            // The adapter is set even for an empty result; in that case only txtNotFound is shown.
            searchResultAdapter = new SearchResultAdapter(PoemListActivity.this, result, keyword);
            listPoems.setAdapter(searchResultAdapter);
            if (result.size() > 0)
                listPoems.setVisibility(View.VISIBLE);
            else {
                txtNotFound.setVisibility(View.VISIBLE);
                listPoems.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Everything except the progress bar is hidden so that earlier content is not shown
            // while the search runs.
            txtNotFound.setVisibility(View.GONE);
            listPoems.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<SearchResultItem> doInBackground(Void... voids) {
            // Categories are searched in this fixed order. An IOException in one category skips
            // the remaining categories, but the results gathered so far are still returned and
            // displayed.
            List<SearchResultItem> results = new ArrayList<>();
            try {
                Log.d("search", "search started with keyword: " + keyword);
                results.addAll(searchByCategory(keyword, PoemTypes.GHAZAL));
                results.addAll(searchByCategory(keyword, PoemTypes.GHASIDEH));
                results.addAll(searchByCategory(keyword, PoemTypes.ROBAEE));
                results.addAll(searchByCategory(keyword, PoemTypes.MOSAMMAT));
                results.addAll(searchByCategory(keyword, PoemTypes.TARJIBAND));
                results.addAll(searchByCategory(keyword, PoemTypes.OTHER));
                Log.d("search", "search finished with result: " + results.size());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return results;
        }

        /**
         * Reads the category's titles through readTitles and counts keyword hits in each poem's
         * "<number>.txt" asset under the category folder; for example, ghazal 12 is read from
         * texts/poems/ghazals/12.txt. Only poems with at least one hit are kept, and their voice
         * and video flags are computed as in readTitles.
         */
        private List<SearchResultItem> searchByCategory(String keyword, int category) throws IOException {
            String path = null;
            if (category == PoemTypes.OTHER)
                path = "texts/poems/other/";
            else if (category == PoemTypes.GHAZAL)
                path = "texts/poems/ghazals/";
            else if (category == PoemTypes.ROBAEE)
                path = "texts/poems/robaees/";
            else if (category == PoemTypes.GHASIDEH)
                path = "texts/poems/ghasidehs/";
            else if (category == PoemTypes.MOSAMMAT)
                path = "texts/poems/mosammats/";
            else if (category == PoemTypes.TARJIBAND)
                path = "texts/poems/tarjibands/";

            List<PoemListItem> titles = readTitles(category);
            List<SearchResultItem> results = new ArrayList<>();

            for (PoemListItem title : titles) {
                int count = searchByFile(keyword, path + title.getPoemNumber() + ".txt");
                if (count > 0) {
                    boolean hasVoice;
                    if (getVoiceNumber(category, title.getPoemNumber()) != -1)
                        hasVoice = true;
                    else
                        hasVoice = false;

                    boolean hasVideo = false;
                    if (category == PoemTypes.GHAZAL) {
                        if (getVideoFileName(category, title.getPoemNumber()) != null)
                            hasVideo = true;
                        else
                            hasVideo = false;
                    }

                    SearchResultItem result = new SearchResultItem(category, title.getPoemNumber(), title.getPoemTitle(), count, hasVoice, hasVideo);
                    results.add(result);
                }
            }

            return results;
        }

        /**
         * Counts non-overlapping occurrences of the keyword across every line of one asset after
         * stripping the listed marks from each line. The keyword itself is used as given, so marks
         * typed in it will not match the stripped text.
         */
        private int searchByFile(String keyword, String filePath) throws IOException {

            int count = 0;

            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(filePath), "UTF-8"));

            String line = reader.readLine();
            String replacement;
            // This normalized and trimmed first line is what the loop searches first; later lines
            // are normalized inside the loop but not trimmed.
            line = line.replace("\u0651", "") //SHADDEH
                    .replace("\u064F", "")  //    PISH
                    .replace("\u064E", "")  //    ZABAR
                    .replace("\u0650", "")  //    ZIR
                    .replace("\u0652", "")  //    JAZM
                    .replace("\u0670", "")  //       ّ الف خنجری (الف محذوف کلمة اللہ)
                    .replace("\u06C0", "\u0647").trim();

            for (; line != null; line = reader.readLine()) {

                if (line == "\n")
                    continue;

                int lastIndex = 0;

                // Each pass finds the next occurrence at or after lastIndex and then skips past
                // it. For example, "ab" in "ababab" counts 3, and "aa" in "aaa" counts 1.
                while (lastIndex != -1) {
                    replacement = line.replace("\u0651", "") //SHADDEH
                            .replace("\u064F", "")  //PISH
                            .replace("\u064E", "")  //ZABAR
                            .replace("\u0650", "")  //ZIR
                            .replace("\u0652", "")  //JAZM
                            .replace("\u0670", "")  //ّ الف خنجری (الف محذوف کلمة اللہ)
                            .replace("\u06C0", "\u0647");

                    // Positions refer to the normalized text, which is rebuilt identically on each
                    // pass, so lastIndex stays consistent between passes.
                    lastIndex = replacement.indexOf(keyword, lastIndex);

                    if (lastIndex != -1) {
                        count++;
                        lastIndex += keyword.length();
                    }
                }
            }

            reader.close();
            return count;
        }
    }
}
