/*
 * Tests the other-sources screen, which each test reaches from the launched app through its
 * button. One test clicks each book and the dictionary button and checks what the PDF reader is
 * given and shows. The other steps through a book with the reader's page buttons.
 */
package com.lorberex.divanemam;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.joanzapata.pdfview.PDFView;

import org.junit.Test;

public class SourcesTest extends AppTest {

  @Test
  public void otherSourcesOpensEachBookAndTheDictionary() {
    OtherSourcesActivity sources = open(launch(), R.id.btnOtherSources, OtherSourcesActivity.class);
    sources.findViewById(R.id.btnBook1).performClick();
    // Checks the file_name extra on the intent sent toward PdfReaderActivity after the first
    // book's click.
    assertEquals("farhang-tosifat.pdf", sent(PdfReaderActivity.class).getStringExtra("file_name"));
    PdfReaderActivity reader = open(sources, R.id.btnBook2, PdfReaderActivity.class);
    assertEquals("divan-ba-talighat.pdf", reader.getIntent().getStringExtra("file_name"));
    // The heading must match the title extra, so the reader shows the title it was sent.
    assertEquals(reader.getIntent().getStringExtra("title"),
        ((TextView) reader.findViewById(R.id.txtTitle)).getText().toString());
    open(sources, R.id.btnDictionary, DictionaryActivity.class);
  }

  @Test
  public void pageButtonsMoveOnePageWithinTheBook() {
    OtherSourcesActivity sources = open(launch(), R.id.btnOtherSources, OtherSourcesActivity.class);
    PdfReaderActivity reader = open(sources, R.id.btnBook1, PdfReaderActivity.class);
    PDFView pdf = (PDFView) reader.findViewById(R.id.pdfView);
    assertEquals(0, pdf.getCurrentPage());
    reader.findViewById(R.id.btnPrev).performClick();
    assertEquals(0, pdf.getCurrentPage());
    // Three Forward clicks from index 0 would reach 3, so the last click must stop at the final
    // index, 2.
    for (int page = 1; page <= 3; page++)
      reader.findViewById(R.id.btnForward).performClick();
    // farhang-tosifat.pdf has three pages.
    assertEquals(2, pdf.getCurrentPage());
    reader.findViewById(R.id.btnPrev).performClick();
    assertEquals(1, pdf.getCurrentPage());
  }
}
