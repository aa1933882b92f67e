/*
 * Keeps a Swing text field holding only text that parses as a double within set digit limits.
 * Every edit goes through DoubleNumberDocument, which builds the text the edit would produce,
 * parses it, and checks its integer and fraction digits against the owning field's limits. It then
 * either replaces the whole document or beeps and drops the edit. The limit setters also resize
 * the field in columns, and the xxxValue methods read the text back through getNumber.
 */
package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.test.TestFrame;

import java.awt.Toolkit;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class NumericTextField
  extends JTextField
{
  // number of columns
  protected static final int defaultNumColumns = 3;
  /**
   * The defaults allow two digits before the point and one after, so the largest value is 99.9.
   */
  protected static final int defaultMaximumIntegerDigits = 2;
  protected static final int defaultMaximumFractionDigits = 1;
  
  
  protected int maximumIntegerDigits = defaultMaximumIntegerDigits;
  protected int maximumFractionDigits = defaultMaximumFractionDigits;
  
  // the closest value it can reach to zero
  protected  double closestToZero = 0.1;
  
  public NumericTextField(){
    super(defaultNumColumns);
    setHorizontalAlignment(CENTER);
    // This goes through the document's insertString, so the initial text "0.0" is checked against
    // the limits, which the field initializers have set by this point.
    setValue(0.0);
    // Capping the maximum at the preferred size stops layouts from stretching the field past its
    // column width.
    setMaximumSize(this.getPreferredSize());
  }
  
  public int getMaximumIntegerDigits(){
    return maximumIntegerDigits;
  }
  
  public void setMaximumIntegerDigits(int val) throws IllegalArgumentException{
    if(val < 0){
      throw new IllegalArgumentException("Illegal value: " + val +" passed to param val in NumericTextField.setMaximumIntegerDigits()");
    }
    maximumIntegerDigits = val;
    // The field gets one column per allowed digit plus one for the decimal point, so 5 and 3 give
    // 9 columns. Text already in the field is not trimmed to the new limit.
    setColumns(maximumIntegerDigits + getMaximumFractionDigits() + 1 );
  }
  
  public int getMaximumFractionDigits(){
    return maximumFractionDigits;
  }
  
  public void setMaximumFractionDigits(int val) throws IllegalArgumentException{
    if(val < 0){
      throw new IllegalArgumentException("Illegal value: " + val +"passed to param val in NumericTextField.setMaximumFractionDigits()");
    }
    maximumFractionDigits = val;
    setColumns(getMaximumIntegerDigits() + maximumFractionDigits + 1 );
    
    /*find out closestToZero based on maximum fraction digits
     *for ex: (maxFracDigits = 1 => closestToZero = 0.1); 
     *        (maxFracDigits = 3 => closestToZero = 0.001); etc.
     */
    String closestToZeroStr = "0.";
    // For val = 3 the loop adds two zeros, giving "0.00", and the final "1" makes "0.001". For val
    // = 0 the string would be "0.1", so the ternary uses 1 instead.
    for(int i = 0; i < val - 1; i++){
      closestToZeroStr += "0";
    }
    closestToZeroStr += "1";
    closestToZero = (val == 0) ? 1 : Double.parseDouble(closestToZeroStr);
  }
  
  /**
   * Empty text or a lone minus sign reads as 0.0. Text that does not parse beeps and returns null.
   */
  protected Number getNumber(){
    Double number = null;
    try{
      String text = getText();
      if(text.equals("") || text.equals("-")){
        number = new Double(0.0);
      }else{
        // new Double(String) accepts the same text as Double.parseDouble, which is the check the
        // document applies on each edit.
        number = new Double(text);
      }
    }catch(NumberFormatException nfe){
      Toolkit.getDefaultToolkit().beep();
      System.err.println("NumericTextField.getNumber(): could not parse text");
    }
    
    return number;
  }

  public void setValue(double val){
    // BigDecimal.valueOf uses the double's decimal string, so 0.0 becomes "0.0". That text then
    // passes through the document, so with the default limits setValue(123.45) shows "23.4".
    setText(BigDecimal.valueOf(val).toPlainString());
  }
  
  /**
   * Each of these accessors parses the current text again through getNumber and narrows it with
   * Number's conversion, so intValue of "23.4" gives 23.
   */
  public byte byteValue(){
    return getNumber().byteValue();
  }
  
  public double doubleValue(){
    return getNumber().doubleValue();
  }
  
  public float floatValue(){
    return getNumber().floatValue();
  }
  
  public int intValue(){
    return getNumber().intValue();
  }
  
  public long longValue(){
    return getNumber().longValue();
  }
  
  public short shortValue(){
    return getNumber().shortValue();
  }
  
  protected Document createDefaultModel(){
    // JTextField's constructor calls this before this class's field initializers run. The document
    // therefore only stores the field and reads its limits later, when an edit happens.
    return new DoubleNumberDocument(this);
  }
  
  protected static class DoubleNumberDocument extends PlainDocument{
    private final NumericTextField numericField;
    
    protected DoubleNumberDocument(NumericTextField numericField){
      this.numericField = numericField;
    }
    
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException{
      String currentText = getText(0,getLength());
      String beforeOffset = currentText.substring(0,offset);
      String afterOffset = currentText.substring(offset,currentText.length());
      // An edit is judged on the full text it would produce: typing "5" at offset 1 of "12"
      // proposes "152".
      String proposedResult = beforeOffset + str + afterOffset;
      
      try{
        
        int decIndex = -1;
        DecimalFormat format = null;
        String wholes = null;
        String decimals = null;
        
        //get the decimal format corresponding to the default locale
        try{
          // If the default locale's format is not a DecimalFormat, the edit is dropped with a
          // beep.
          format = (DecimalFormat)NumberFormat.getNumberInstance();
        }catch(ClassCastException ex){
          Toolkit.getDefaultToolkit().beep();
          System.err.println(
                  "Error getting decimal format in DoubleNumberDocument.insertString()");
          return; 
        }
        
        // A lone minus sign is allowed without parsing so that a negative number can be typed from
        // the start.
        if(!proposedResult.equals("-")){
          //check if proposed result is a valid double
          Double testVal = Double.parseDouble(proposedResult);
          
          //check number of digits
          decIndex = 
                  proposedResult.indexOf('.');
          if(decIndex != -1){
            wholes = proposedResult.substring(0,decIndex);
            decimals = proposedResult.substring(decIndex + 1);
            // In this branch a leading minus sign does not count toward the integer digit limit.
            String sign = wholes.startsWith("-") ? "-" : "";
            
            if( wholes.length() - sign.length() > numericField.getMaximumIntegerDigits() ){
              // Multi-character inserts such as setText or a paste are trimmed rather than
              // refused, and the rightmost integer digits are kept: with a limit of 2, the whole
              // part "123" becomes "23". A single typed key over the limit is refused instead.
              if(str.length() > 1){
                wholes = sign + wholes.substring(wholes.length() - numericField.getMaximumIntegerDigits() );
              }else{
                throw (new NumberFormatException("Too many integers"));
              }
            }
            
            if(decimals.length() > numericField.getMaximumFractionDigits() ){
              if(str.length() > 1){
                // Fraction trimming keeps the leading decimals, so "45" becomes "4" with a limit
                // of 1.
                decimals = decimals.substring(0, numericField.getMaximumFractionDigits() );
              }else{
                throw (new NumberFormatException("Too many fractions"));
              }
            }
           
            proposedResult = wholes + '.' + decimals;
          }else{
            // When there is no point, the whole text, minus sign included, is counted against the
            // integer limit.
            if( proposedResult.length() > numericField.getMaximumIntegerDigits() ){
              if(str.length() > 1){
                proposedResult = proposedResult.substring(proposedResult.length() - numericField.getMaximumIntegerDigits() );
              }else{
                throw (new NumberFormatException("Too many integers"));
              }
            }
          }
        }      

        // The caret is read before the document is cleared, because the removal moves it.
        int carotPos = numericField.getCaretPosition();
        
        // The whole document is swapped for the possibly trimmed text. Calling super skips this
        // class's own insert and remove checks.
        super.remove(0, getLength() );
        super.insertString(0, proposedResult, attr );
        // A single typed character other than "0" moves the caret one place past where it was.
        // Every other insert leaves the caret at the end of the text.
        if(str.length() == 1 && !str.equals("0")){
          numericField.setCaretPosition((carotPos +1));
        }else{
          numericField.setCaretPosition(proposedResult.length());
        }
      }catch(NumberFormatException e){
        Toolkit.getDefaultToolkit().beep();
        System.err.println("DoubleNumberDocument.insertString(): could not parse: " +
                proposedResult );
      }
    }
    
    public void remove(int offset, int length) throws BadLocationException{
      String currentText = getText(0,getLength());
      String beforeOffset = currentText.substring(0,offset);
      String afterOffset = currentText.substring(offset + length,currentText.length());
      String proposedResult = beforeOffset + afterOffset;
      
      try{
        // Empty text and a lone minus are allowed so the field can be cleared, and getNumber reads
        // both as 0.0. Any other result must still parse, or the removal is refused with a beep.
        if(!proposedResult.equals("") &&
          !proposedResult.equals("-")){
          Double testVal = Double.parseDouble(proposedResult);
        }
        super.remove(offset, length);
      }catch(NumberFormatException e){
        Toolkit.getDefaultToolkit().beep();
        System.err.println("DoubleNumberDocument.remove(): could not parse: " +
              proposedResult);
      }
    }
    
  }
  
  public static void main(String[] args){
    // The demo allows five integer and three fraction digits, giving a 9-column field.
    NumericTextField numField = new NumericTextField();
    numField.setMaximumIntegerDigits(5);
    numField.setMaximumFractionDigits(3);
    new TestFrame(numField);
  }
  


}
