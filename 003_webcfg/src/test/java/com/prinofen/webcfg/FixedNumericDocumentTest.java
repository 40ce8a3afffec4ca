package com.prinofen.webcfg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FixedNumericDocumentTest {

    @Test
    public void refusesTextPastItsMaximumLength() throws Exception {
        FixedNumericDocument document = new FixedNumericDocument(4);
        document.insertString(0, "abc", null);
        document.insertString(3, "de", null);
        assertEquals("abc", document.getText(0, document.getLength()));
        document.insertString(3, "d", null);
        assertEquals("abcd", document.getText(0, document.getLength()));
    }
}
