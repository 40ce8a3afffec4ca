/*
 * Swing text model that caps a field's total length: an insert that would push the document past
 * maxLength is dropped whole with a beep, not cut down, so pasting 5 characters into a field
 * holding 10 of 12 inserts nothing.
 */
package com.prinofen.webcfg;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class FixedNumericDocument extends PlainDocument {
   
   private boolean numericOnly;
   private int maxLength=12;  
   
   public FixedNumericDocument(int maxLi) {
     maxLength = maxLi;	   
   } 

   public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
      if(getLength() + str.length() > maxLength) {
         Toolkit.getDefaultToolkit().beep();
      } else {
         try {
            // When numericOnly is set, parseInt acts as the filter, and any inserted text that is
            // not an int beeps through the catch below.
            if (numericOnly)
               Integer.parseInt(str);
            super.insertString(offs, str, a);
         } catch(NumberFormatException ex) {
            Toolkit.getDefaultToolkit().beep();
         }
      }

   }
}
