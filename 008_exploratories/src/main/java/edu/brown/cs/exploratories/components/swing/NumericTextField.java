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

/** Text field that enforces that the value is a number and allows decimals. Users should set the maximum number
 * of digits before and after the decimal point.
 */
public class NumericTextField extends JTextField
{
	/** 'Magic' numbers for initializing the text field
	 */
	protected static final int defaultNumColumns=3;
	protected static final int defaultMaximumIntegerDigits=2;
	protected static final int defaultMaximumFractionDigits=1;
	
	/** Max digits allowed before and after the decimal
	 */
	protected int maximumIntegerDigits=defaultMaximumIntegerDigits, maximumFractionDigits=defaultMaximumFractionDigits;
	
	/** Smallest positive value representable with the current number of fraction digits
	 */
	protected double closestToZero=0.1;
	

	/** Instantiates a new text field set 0.
	 */
	public NumericTextField()
	{
		// Three columns are used until a digit setter recomputes the width.
		super(defaultNumColumns);
		setHorizontalAlignment(JTextField.CENTER);
		// "0.0" fits the default limits of one integer digit and one fraction digit.
		setValue(0.0);
		// Pins the maximum size to the current preferred width. Later setColumns calls change the
		// preferred size but not this maximum.
		setMaximumSize(getPreferredSize());
	}
	
	//misc methods
	//**************************************************************************
	
	/** Gets the max digits allowed before the decimal.
	 */
	public int getMaximumIntegerDigits()
	{
		return maximumIntegerDigits;
	}

	/** Sets the max digits allowed before the decimal.
	 */
	public void setMaximumIntegerDigits(int val) throws IllegalArgumentException
	{
		// Zero is accepted.
		if(val<0)
		{
			throw new IllegalArgumentException("Illegal value: " + val + " passed to param val in NumericTextField.setMaximumIntegerDigits()");
		}
		
		maximumIntegerDigits=val;
		// One extra column for the decimal separator, e.g. 5 and 3 digits give 9 columns. Text
		// already in the field is not re-checked against the new limit.
		setColumns(maximumIntegerDigits + this.getMaximumFractionDigits() + 1);
	}

	/** Gets the max digits allowed after the decimal.
	 */
	public int getMaximumFractionDigits()
	{
		return maximumFractionDigits;
	}

	/** Sets the max digits allowed after the decimal.
	 */
	public void setMaximumFractionDigits(int val) throws IllegalArgumentException
	{
		if(val<0)
		{
			throw new IllegalArgumentException("Illegal value: " + val + "passed to param val in NumericTextField.setMaximumFractionDigits()");
		}
		
		maximumFractionDigits=val;
		setColumns(this.getMaximumIntegerDigits() + maximumFractionDigits + 1);
		
		// Builds 10^-val as a string, e.g. val 3 gives "0.001". With val 0 no fraction digits are
		// allowed and the result is 1.
		String numString="0.";
		for(int i=0; i<val-1; i++)
		{
			numString+="0";
		}
		numString+="1";
		closestToZero=(val==0) ? 1 : Double.parseDouble(numString);
	}
	
	//value methods
	//**************************************************************************
	
	/** Returns a numerical object instance holding the value represented by the object
	 */
	protected Number getNumber()
	{
		Double result=null;
		try
		{
			String text = getText();
			// Empty text or a lone "-" counts as zero.
			if (text.equals("") || text.equals("-"))
			{
				result=new Double(0);
			}
			else
			{
				result=Double.valueOf(text);
			}
		} 
		catch (NumberFormatException exception)
		{
			Toolkit.getDefaultToolkit().beep();
			System.err.println("NumericTextField.getNumber(): could not parse text");
		}
		// Text that fails to parse leaves result null, and the typed value methods below then
		// throw NullPointerException.
		return result;
	}

	/** Sets the TextField to represent the passed in value.
	 */
	public void setValue(double value)
	{
		// Rounded to the fraction digits and written without an exponent, then put in whole: the
		// document's trimming is for typed text. With limits 2 and 1, 123.456 shows "123.5".
		double scale=Math.pow(10, maximumFractionDigits);
		((DoubleNumberDocument)getDocument()).setWholeText(BigDecimal.valueOf(Math.round(value*scale)/scale).toPlainString());
	}

	/** Gets the value of the TextField as a byte.
	 */
	public byte byteValue()
	{
		return getNumber().byteValue();
	}

	/** Gets the value of the TextField as a double.
	 */
	public double doubleValue()
	{
		return getNumber().doubleValue();
	}

	/** Gets the value of the TextField as a float.
	 */
	public float floatValue()
	{
		return getNumber().floatValue();
	}

	/** Gets the value of the TextField as an int.
	 */
	public int intValue()
	{
		return getNumber().intValue();
	}

	/** Gets the value of the TextField as a long.
	 */
	public long longValue()
	{
		return getNumber().longValue();
	}

	/** Gets the value of the TextField as a short.
	 */
	public short shortValue()
	{
		return getNumber().shortValue();
	}
	
	//override creation of the model (so that users can't enter in bad values
	//**************************************************************************
	
	protected Document createDefaultModel()
	{
		// Called from the JTextField constructor. The document only stores the field and reads its
		// limits on each edit.
		return new DoubleNumberDocument(this);
	}

	/** Document for enforcing valid number format.
	 */
	protected static class  DoubleNumberDocument extends PlainDocument
	{
		private final NumericTextField textField;
		
		protected  DoubleNumberDocument(NumericTextField field)
		{
			textField=field;
		}
  
	  public void insertString(int offs, String str, AttributeSet a) throws BadLocationException 
	  {
			String text = getText(0, getLength());
			String beforeOffset = text.substring(0, offs);
			String afterOffset = text.substring(offs, text.length());
			// The whole resulting text is validated, not just the inserted piece.
			String proposedResult = beforeOffset + str + afterOffset;
			int lastIndex=-1;
	  	
			DecimalFormat numFormat=null;
			try
			{
				// Looked up for the default locale; the text itself always uses '.' as Double.parseDouble does.
				numFormat=(DecimalFormat)NumberFormat.getNumberInstance();
			}
			catch(ClassCastException e)
			{
				Toolkit.getDefaultToolkit().beep();
				System.err.println("Error getting decimal format in DoubleNumberDocument.insertString()");
				return;
			}
			try 
			{
				//don't mind throwing exception via the call of Double.parseDouble in that it tells us we aren't in a valid format.
				if(!proposedResult.equals("-"))
				{
					// Throws for invalid text. The catch below then drops the edit.
					Double.parseDouble(proposedResult);
			
					int decimalIndex=proposedResult.indexOf('.');
					if(decimalIndex!=-1)
					{
						String integerPart=proposedResult.substring(0, decimalIndex);
						String fractionPart=proposedResult.substring(decimalIndex + 1);
						//if we exceeded the max number of integer digits, then only set ourselves to a valid number if we're not 'typing' in a new number, ie. position at the end
						if(integerPart.length()>DoubleNumberDocument.this.textField.getMaximumIntegerDigits())
						{
							//see if we can have choose a representation of this number that has less integer digits, ie we backspaced in an integer after first pasting in the integer part
							if(str.length()>1)
							{
								integerPart=integerPart.substring(integerPart.length()-DoubleNumberDocument.this.textField.getMaximumIntegerDigits());
							}
							else
							{
								throw new NumberFormatException("Too many integers");
							}
						}
						//see if we have too many fractions
						if(fractionPart.length()>DoubleNumberDocument.this.textField.getMaximumFractionDigits())
						{
							//see if we can choose another representation
							if(str.length()>1)
							{
								// Fraction digits are truncated, not rounded: "0.129" with 2
								// digits becomes "0.12".
								fractionPart=fractionPart.substring(0, DoubleNumberDocument.this.textField.getMaximumFractionDigits());
							}
							else
							{
								throw new NumberFormatException("Too many fractions");
							}
						}
						proposedResult=integerPart + '.' + fractionPart;
					}
					//we have an integer part
					else
					{
						// Length counts a leading '-', so "-12" uses 3 of the allowed integer
						// digits.
						if(proposedResult.length()>DoubleNumberDocument.this.textField.getMaximumIntegerDigits())
						{
							//see if we can have choose a representation of this number that has less integer digits, ie we backspaced in an integer after first pasting in the integer part
							if(str.length()>1)
							{
								proposedResult=proposedResult.substring(proposedResult.length()-DoubleNumberDocument.this.textField.getMaximumIntegerDigits());
							}
							else
							{
								throw new NumberFormatException("Too many integers");
							}
						}
					}
				}
				//we made it here, so we are good
				int caretPosition=DoubleNumberDocument.this.textField.getCaretPosition();
				// The content is replaced in full because proposedResult may differ from a plain
				// insertion. Calling super skips this class's remove check.
				DoubleNumberDocument.super.remove(0, DoubleNumberDocument.this.getLength());
				DoubleNumberDocument.super.insertString(0, proposedResult, a);
				//keep the position of the cursor the same (if we insert a 0 and have too high a float then don't shift to the right)
				if(str.length()==1 && !str.equals("0"))
				{
					DoubleNumberDocument.this.textField.setCaretPosition(caretPosition + 1);
				}
				else
				{
					DoubleNumberDocument.this.textField.setCaretPosition(proposedResult.length());
				}
			}
			catch(NumberFormatException e)
			{
				Toolkit.getDefaultToolkit().beep();
				System.err.println("DoubleNumberDocument.insertString(): could not parse: " + proposedResult);
			}
		}

		/** Replaces the whole text, past the digit limits.
		 */
		protected void setWholeText(String text)
		{
			try
			{
				super.remove(0, getLength());
				super.insertString(0, text, null);
			}
			catch(BadLocationException e)
			{
				throw new Error(e);
			}
		}

		public void remove(int offs, int len) throws BadLocationException 
		{
			String text = getText(0, getLength());
			String beforeOffset = text.substring(0, offs);
			String afterOffset = text.substring(offs + len, text.length());
			String proposedResult = beforeOffset + afterOffset;
	       
			try 
			{
				//don't mind throwing an error for the sake of parsing a float, in that it tells us we are in an invalid state
				if(!proposedResult.equals("") && !proposedResult.equals("-"))
				{
					Double.parseDouble(proposedResult);
				}
				super.remove(offs, len);
			} 
			catch (NumberFormatException e) 
			{
				Toolkit.getDefaultToolkit().beep();
				System.err.println("DoubleNumberDocument.remove(): could not parse: " + proposedResult);
			}
	    }
	}

	//**************************************************************************
	
	/** Demo main method.
	 */
	public static void main(String[] args)
	{
		NumericTextField builder=new NumericTextField();
		builder.setMaximumIntegerDigits(5);
		builder.setMaximumFractionDigits(3);
		
		new TestFrame(builder);
	}
}
