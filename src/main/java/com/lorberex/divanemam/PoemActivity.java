/*
 * Shows one poem read from a text asset chosen by the "type" and "number" extras, with the first
 * line as the title and the blank-line-separated stanzas handed to a PoemAdepter list. When a
 * "highlight" extra is present, Arabic diacritics are stripped first and matches in the title are
 * wrapped in red font markup, and the adapter gets the same highlight. For ghazals, robaees and
 * "other" poems a tab-separated voices.txt index may enable a voice button. A ghazal with no voice
 * may instead get a video button, whose file id and title come from shared preferences. Both
 * buttons open MediaPlayerActivity, a popup menu sends the user back to MainActivity sections, and
 * finish plays a slide-out transition.
 */
package com.lorberex.divanemam;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorberex.divanemam.adapters.PoemAdepter;
import com.lorberex.divanemam.utilities.AssetsFileReader;

import java.io.IOException;

/**
 * Holds no fields: every value the click listeners need is captured as a final local inside
 * onCreate or initPopupMenu.
 */
public class PoemActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem);
        // Enter animation; the matching exit pair is applied in finish so opening and closing
        // slide consistently.
        overridePendingTransition(R.anim.slide_in_enter, R.anim.slide_out_enter);

        // Declared final so the anonymous listeners below can capture them; they are switched to
        // VISIBLE only when a recording is found, otherwise they keep the visibility set by the
        // layout.
        final Button btnPlayVoice = (Button)findViewById(R.id.btnPlayVoice);
        final Button btnPlayVideo = (Button)findViewById(R.id.btnPlayVideo);
        Button btnBack = (Button)findViewById(R.id.btnBack);
        TextView txtTitle = (TextView)findViewById(R.id.txtTitle);
        ListView listPoem = (ListView)findViewById(R.id.listPoem);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Defaults are poem 1 of type GHAZAL. A type that matches none of the branches loads
        // nothing and leaves the title and list empty, but the menu is still wired.
        int number = getIntent().getIntExtra("number", 1);
        int type = getIntent().getIntExtra("type", PoemTypes.GHAZAL);
        // Null means no search context; any non-null value, even an empty one, turns on diacritic
        // stripping for both title and body.
        String highlight = getIntent().getStringExtra("highlight");

        AssetsFileReader assetsFileReader = new AssetsFileReader(this);
        // Every branch repeats the same parsing steps, so a change to the asset file format has to
        // be made in all six branches.
        if (type == PoemTypes.GHAZAL) {
            String txt;
            try {
                // Asset path is built from the number, e.g. number 12 gives
                // "poems/ghazals/12.txt".
                txt = assetsFileReader.readFromAssets("poems/ghazals/" + number + ".txt");

                // The title is everything before the first newline; a file with no newline makes
                // indexOf return -1 and substring throw StringIndexOutOfBoundsException, which the
                // IOException handler below does not catch.
                String title = txt.substring(0, txt.indexOf("\n")).trim();
                if (highlight != null) {
                    // Removes the Arabic combining marks shadda, damma, fatha, kasra, sukun and
                    // superscript alef, then folds heh-with-yeh-above into plain heh, so
                    // plain-letter highlight text can match the poem text with String.contains and
                    // replace.
                    txt = txt.replace("\u0651", "");
                    txt = txt.replace("\u064F", "");
                    txt = txt.replace("\u064E", "");
                    txt = txt.replace("\u0650", "");
                    txt = txt.replace("\u0652", "");
                    txt = txt.replace("\u0670", "");
                    txt = txt.replace("\u06C0", "ه");
                    // Recomputed from the stripped text, so whenever a highlight is given the
                    // displayed title also loses its diacritics.
                    title = txt.substring(0, txt.indexOf("\n")).trim();
                    // replace wraps every occurrence, not just the first. The result goes through
                    // Html.fromHtml, so the title text is parsed as markup.
                    if (title.contains(highlight))
                        title = title.replace(highlight, "<font color='red'>" + highlight + "</font>");
                }
                // Keeps the text from the first newline up to but not including the last
                // character, then trims. For "T\nA\n\nB\n" (length 7) substring(1, 6) is
                // "\nA\n\nB", trimmed to "A\n\nB"; the file's last character is always dropped.
                txt = txt.substring(txt.indexOf("\n"), txt.length()-1).trim();

                txtTitle.setText(Html.fromHtml(title));
                // Each blank line separates one list item, so "A\n\nB" becomes the two stanzas
                // ["A", "B"].
                String[] poem = txt.split("\n\n");
                PoemAdepter poemAdepter = new PoemAdepter(this, poem, highlight);
                listPoem.setAdapter(poemAdepter);

                // -1 is the sentinel getVoiceNumber returns when the poem number is absent from
                // ghazals/voices.txt.
                final int voiceNumber = getVoiceNumber(PoemTypes.GHAZAL, number);
                if (voiceNumber != -1) {
                    // Voice index 7 becomes the name "voice7", which MediaPlayerActivity receives
                    // with type "voice".
                    final String fileName ="voice" +  voiceNumber;
                    btnPlayVoice.setVisibility(View.VISIBLE);
                    btnPlayVoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PoemActivity.this, MediaPlayerActivity.class);
                            intent.putExtra("file_name", fileName);
                            intent.putExtra("type", "voice");
                            startActivity(intent);
                        }
                    });
                } else {
                    // Video lookup happens only for ghazals and only when no voice exists, so at
                    // most one of the two media buttons becomes visible.
                    final String videoFileName = getVideoFileName(PoemTypes.GHAZAL, number);
                    if (videoFileName != null) {
                        btnPlayVideo.setVisibility(View.VISIBLE);
                        // The video name is only a key: the int stored under it is passed as
                        // "file_name" (0 if unset) and the string under key + "_title" as "title"
                        // (null if unset). Both are read at click time, so values saved after this
                        // screen opened are picked up.
                        final SharedPreferences prefs = getSharedPreferences(
                                "com.lorberex.divanemam", MODE_PRIVATE);
                        btnPlayVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(PoemActivity.this, MediaPlayerActivity.class);
                                intent.putExtra("file_name", prefs.getInt(videoFileName, 0));
                                intent.putExtra("title", prefs.getString(videoFileName + "_title", null));
                                intent.putExtra("type", "movie");
                                startActivity(intent);
                            }
                        });
                    }
                }
            } catch (IOException e) {
                // Only IOException is caught; a missing asset just leaves this branch unfinished,
                // while NumberFormatException from a malformed index line propagates out of
                // onCreate.
                e.printStackTrace();
            }
        } else if (type == PoemTypes.ROBAEE) {
            String txt;
            try {
                txt = assetsFileReader.readFromAssets("poems/robaees/" + number + ".txt");

                String title = txt.substring(0, txt.indexOf("\n")).trim();
                if (highlight != null) {
                    txt = txt.replace("\u0651", "");
                    txt = txt.replace("\u064F", "");
                    txt = txt.replace("\u064E", "");
                    txt = txt.replace("\u0650", "");
                    txt = txt.replace("\u0652", "");
                    txt = txt.replace("\u0670", "");
                    txt = txt.replace("\u06C0", "ه");
                    title = txt.substring(0, txt.indexOf("\n")).trim();
                    if (title.contains(highlight))
                        title = title.replace(highlight, "<font color='red'>" + highlight + "</font>");
                }
                txt = txt.substring(txt.indexOf("\n"), txt.length()-1).trim();

                txtTitle.setText(Html.fromHtml(title));
                String[] poem = txt.split("\n\n");
                PoemAdepter poemAdepter = new PoemAdepter(this, poem, highlight);
                listPoem.setAdapter(poemAdepter);
                // Inline copy of getVoiceNumber's scan for robaees. Each line is
                // "poemNumber<TAB>voiceNumber"; Integer.valueOf is unboxed, so == compares values,
                // and the first matching line wins.
                String[] voices = assetsFileReader.readFromAssets("poems/robaees/voices.txt").split("\n");
                int voiceNumber = -1;
                for (String voice : voices) {
                    String[] voiceSplited = voice.split("\t");
                    if (Integer.valueOf(voiceSplited[0]) == number) {
                        voiceNumber = Integer.valueOf(voiceSplited[1]);
                        break;
                    }
                }

                if (voiceNumber != -1) {
                    final String fileName ="voice" +  voiceNumber;
                    btnPlayVoice.setVisibility(View.VISIBLE);
                    btnPlayVoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PoemActivity.this, MediaPlayerActivity.class);
                            intent.putExtra("file_name", fileName);
                            intent.putExtra("type", "voice");
                            startActivity(intent);
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (type == PoemTypes.GHASIDEH) {
            String txt;
            try {
                txt = assetsFileReader.readFromAssets("poems/ghasidehs/" + number + ".txt");
                String title = txt.substring(0, txt.indexOf("\n")).trim();
                if (highlight != null) {
                    txt = txt.replace("\u0651", "");
                    txt = txt.replace("\u064F", "");
                    txt = txt.replace("\u064E", "");
                    txt = txt.replace("\u0650", "");
                    txt = txt.replace("\u0652", "");
                    txt = txt.replace("\u0670", "");
                    txt = txt.replace("\u06C0", "ه");
                    title = txt.substring(0, txt.indexOf("\n")).trim();
                    if (title.contains(highlight))
                        title = title.replace(highlight, "<font color='red'>" + highlight + "</font>");
                }
                txt = txt.substring(txt.indexOf("\n"), txt.length()-1).trim();
                txtTitle.setText(Html.fromHtml(title));
                String[] poem = txt.split("\n\n");
                PoemAdepter poemAdepter = new PoemAdepter(this, poem, highlight);
                listPoem.setAdapter(poemAdepter);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (type == PoemTypes.OTHER) {
            String txt;
            try {
                txt = assetsFileReader.readFromAssets("poems/other/" + number + ".txt");
                String title = txt.substring(0, txt.indexOf("\n")).trim();
                if (highlight != null) {
                    txt = txt.replace("\u0651", "");
                    txt = txt.replace("\u064F", "");
                    txt = txt.replace("\u064E", "");
                    txt = txt.replace("\u0650", "");
                    txt = txt.replace("\u0652", "");
                    txt = txt.replace("\u0670", "");
                    txt = txt.replace("\u06C0", "ه");
                    title = txt.substring(0, txt.indexOf("\n")).trim();
                    if (title.contains(highlight))
                        title = title.replace(highlight, "<font color='red'>" + highlight + "</font>");
                }
                txt = txt.substring(txt.indexOf("\n"), txt.length()-1).trim();
                txtTitle.setText(Html.fromHtml(title));
                String[] poem = txt.split("\n\n");
                PoemAdepter poemAdepter = new PoemAdepter(this, poem, highlight);
                listPoem.setAdapter(poemAdepter);
                // The index file is parsed line by line, so a blank line in its middle yields ""
                // and Integer.valueOf throws NumberFormatException.
                String[] voices = assetsFileReader.readFromAssets("poems/other/voices.txt").split("\n");
                int voiceNumber = -1;
                for (String voice : voices) {
                    String[] voiceSplited = voice.split("\t");
                    if (Integer.valueOf(voiceSplited[0]) == number) {
                        voiceNumber = Integer.valueOf(voiceSplited[1]);
                        break;
                    }
                }

                if (voiceNumber != -1) {
                    final String fileName ="voice" +  voiceNumber;
                    btnPlayVoice.setVisibility(View.VISIBLE);
                    btnPlayVoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PoemActivity.this, MediaPlayerActivity.class);
                            intent.putExtra("file_name", fileName);
                            intent.putExtra("type", "voice");
                            startActivity(intent);
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (type == PoemTypes.MOSAMMAT) {
            String txt;
            try {
                txt = assetsFileReader.readFromAssets("poems/mosammats/" + number + ".txt");

                String title = txt.substring(0, txt.indexOf("\n")).trim();
                if (highlight != null) {
                    txt = txt.replace("\u0651", "");
                    txt = txt.replace("\u064F", "");
                    txt = txt.replace("\u064E", "");
                    txt = txt.replace("\u0650", "");
                    txt = txt.replace("\u0652", "");
                    txt = txt.replace("\u0670", "");
                    txt = txt.replace("\u06C0", "ه");
                    title = txt.substring(0, txt.indexOf("\n")).trim();
                    if (title.contains(highlight))
                        title = title.replace(highlight, "<font color='red'>" + highlight + "</font>");
                }
                txt = txt.substring(txt.indexOf("\n"), txt.length()-1).trim();
                txtTitle.setText(Html.fromHtml(title));
                String[] poem = txt.split("\n\n");
                PoemAdepter poemAdepter = new PoemAdepter(this, poem, highlight);
                listPoem.setAdapter(poemAdepter);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (type == PoemTypes.TARJIBAND) {
            String txt;
            try {
                txt = assetsFileReader.readFromAssets("poems/tarjibands/" + number + ".txt");
                String title = txt.substring(0, txt.indexOf("\n")).trim();
                if (highlight != null) {
                    txt = txt.replace("\u0651", "");
                    txt = txt.replace("\u064F", "");
                    txt = txt.replace("\u064E", "");
                    txt = txt.replace("\u0650", "");
                    txt = txt.replace("\u0652", "");
                    txt = txt.replace("\u0670", "");
                    txt = txt.replace("\u06C0", "ه");
                    title = txt.substring(0, txt.indexOf("\n")).trim();
                    if (title.contains(highlight))
                        title = title.replace(highlight, "<font color='red'>" + highlight + "</font>");
                }
                txt = txt.substring(txt.indexOf("\n"), txt.length()-1).trim();
                txtTitle.setText(Html.fromHtml(title));
                String[] poem = txt.split("\n\n");
                PoemAdepter poemAdepter = new PoemAdepter(this, poem, highlight);
                listPoem.setAdapter(poemAdepter);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Built after the content branches, so the menu works even when the poem failed to load.
        final PopupWindow popupMenu = initPopupMenu();
        final Button btnMenu = (Button)findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchors the popup just below the menu button.
                popupMenu.showAsDropDown(btnMenu);
            }
        });
    }

    /**
     * Inflates menu_main into a focusable popup. The outside-touchable flag plus a background
     * drawable let touches outside the popup dismiss it. Every item dismisses the popup before
     * navigating.
     */
    private PopupWindow initPopupMenu () {
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        final PopupWindow popupWindow = new PopupWindow(layoutInflater.inflate(R.layout.menu_main, null, false),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        View viewQuit = popupWindow.getContentView().findViewById(R.id.layoutQuit);
        viewQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Quit sends the user to the home screen with a HOME intent instead of finishing,
                // so this activity remains in its task.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        View viewDivan = popupWindow.getContentView().findViewById(R.id.layoutDivan);
        viewDivan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(PoemActivity.this, MainActivity.class);
                // CLEAR_TOP brings an existing MainActivity forward and removes the activities
                // above it, and the "start_activity" extra names the section it should open.
                // Calling finish afterwards also closes this screen and plays the exit animation.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("start_activity", "divan");
                startActivity(intent);
                finish();
            }
        });

        View viewMedia = popupWindow.getContentView().findViewById(R.id.layoutMedia);
        viewMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(PoemActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Identical to the Divan handler except for the section name in the
                // "start_activity" extra.
                intent.putExtra("start_activity", "media");
                startActivity(intent);
                finish();
            }
        });

        View viewSources = popupWindow.getContentView().findViewById(R.id.layoutSources);
        viewSources.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(PoemActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Same navigation pattern as the Divan handler, opening the "sources" section.
                intent.putExtra("start_activity", "sources");
                startActivity(intent);
                finish();
            }
        });

        View viewOmen = popupWindow.getContentView().findViewById(R.id.layoutOmen);
        viewOmen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(PoemActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Same navigation pattern as the Divan handler, opening the "omen" section.
                intent.putExtra("start_activity", "omen");
                startActivity(intent);
                finish();
            }
        });

        View viewBiography = popupWindow.getContentView().findViewById(R.id.layoutBiography);
        viewBiography.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(PoemActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Same navigation pattern as the Divan handler, opening the "biography" section.
                intent.putExtra("start_activity", "biography");
                startActivity(intent);
                finish();
            }
        });

        View viewAbout = popupWindow.getContentView().findViewById(R.id.layoutAbout);
        viewAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(PoemActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Same navigation pattern as the Divan handler, opening the "about" section.
                intent.putExtra("start_activity", "about");
                startActivity(intent);
                finish();
            }
        });

        View viewIntroduction = popupWindow.getContentView().findViewById(R.id.layoutIntroduction);
        viewIntroduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(PoemActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Same navigation pattern as the Divan handler, opening the "introduction"
                // section.
                intent.putExtra("start_activity", "introduction");
                startActivity(intent);
                finish();
            }
        });

        return popupWindow;
    }

    /**
     * Every close goes through this override: the back button's default handling, the back button
     * in the layout and the menu items. Each of them therefore plays the slide-out exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_exit, R.anim.slide_out_exit);
    }

    /**
     * Maps the poem type to its voices.txt index and scans it linearly for a line whose first
     * tab-separated column equals poemNumber. It returns the second column as an int, or -1 if no
     * line matches. The index is re-read on every call.
     */
    private int getVoiceNumber(int poemType, int poemNumber) throws IOException {
        String path = null;
        if (poemType == PoemTypes.GHAZAL) {
            path = "poems/ghazals/voices.txt";
        } else if (poemType == PoemTypes.ROBAEE) {
            path = "poems/robaees/voices.txt";
        } else if (poemType == PoemTypes.GHASIDEH) {
            path = "poems/ghasidehs/voices.txt";
        } else if (poemType == PoemTypes.TARJIBAND) {
            path = "poems/tarjibands/voices.txt";
        } else if (poemType == PoemTypes.MOSAMMAT) {
            path = "poems/mosammats/voices.txt";
        } else if (poemType == PoemTypes.OTHER) {
            path = "poems/other/voices.txt";
        }
        AssetsFileReader assetsFileReader = new AssetsFileReader(this);
        String[] voices = assetsFileReader.readFromAssets(path).split("\n");
        int voiceNumber = -1;
        for (String voice : voices) {
            String[] voiceSplited = voice.split("\t");
            if (Integer.valueOf(voiceSplited[0]) == poemNumber) {
                voiceNumber = Integer.valueOf(voiceSplited[1]);
                break;
            }
        }
        return voiceNumber;
    }

    /**
     * Same scan as getVoiceNumber over the type's videos.txt, but it returns the second column as
     * a raw string, or null when the poem is not listed. The caller uses that string as a
     * shared-preferences key.
     */
    private String getVideoFileName(int poemType, int poemNumber) throws IOException {
        String path = null;
        if (poemType == PoemTypes.GHAZAL) {
            path = "poems/ghazals/videos.txt";
        } else if (poemType == PoemTypes.ROBAEE) {
            path = "poems/robaees/videos.txt";
        } else if (poemType == PoemTypes.GHASIDEH) {
            path = "poems/ghasidehs/videos.txt";
        } else if (poemType == PoemTypes.TARJIBAND) {
            path = "poems/tarjibands/videos.txt";
        } else if (poemType == PoemTypes.MOSAMMAT) {
            path = "poems/mosammats/videos.txt";
        } else if (poemType == PoemTypes.OTHER) {
            path = "poems/other/videos.txt";
        }
        String fileName = null;
        AssetsFileReader assetsFileReader = new AssetsFileReader(this);
        String[] videos = assetsFileReader.readFromAssets(path).split("\n");
        for (String video : videos) {
            String[] videoSplited = video.split("\t");
            if (Integer.valueOf(videoSplited[0]) == poemNumber) {
                fileName = videoSplited[1];
                break;
            }
        }
        return fileName;
    }

}
