/*
 * Splits a card string into fields at fixed character offsets. Each field is offered as raw text,
 * and the numeric ones also as an int parsed with Integer.parseInt, which returns INVALID_VALUE
 * (-111) when the slice holds a non-digit. A sign is accepted, so "-12" parses to -12, and "012"
 * parses to 12.
 */
package com.selmeria.registration;

public class ScretchCardDecorder
{

	private String plainText;
	private String jumbled;
	private String lookupKey;
	private String junk;
	private String productId;
	private String typeOfValidity;
	private String validity;
	private String  sTSubjectId;
	private String licencedNo;


	private final static int INVALID_VALUE=-111;


	public ScretchCardDecorder(String plainText)
	{
		this.plainText=plainText;
		// The input needs at least 20 characters, or substring throws
		// StringIndexOutOfBoundsException. Offsets are 0-2, 3, 4-9, 10-12, 13, 14-18 and 19.
		productId=plainText.substring(0,3);
		System.out.println("productId :: "+productId+"");
		typeOfValidity=plainText.substring(3,4);
		System.out.println("subjectId :: "+typeOfValidity+"");
		sTSubjectId=plainText.substring(4,10);
		System.out.println("STSubjectId :: "+ sTSubjectId +"");
		validity=plainText.substring(10,13);

		System.out.println("Validity :: "+validity+"");
		jumbled=plainText.substring(13,14);
		System.out.println("jumbled :: "+jumbled+"");
		junk=plainText.substring(14,19);
		System.out.println("junk :: "+junk+"");
		lookupKey=plainText.substring(19,20);
		System.out.println("lookupKey :: "+lookupKey+"");
		// Overlaps characters 10 to 19, the same span as validity, jumbled, junk and lookupKey
		// together.
		licencedNo  = plainText.substring(10, 20);

	}

	public String getProductID(){
		return productId;
	}

	public int getProductIDInt(){

		try {
			return Integer.parseInt(productId);
		}catch (NumberFormatException e){
			e.printStackTrace();
			return INVALID_VALUE;
		}
	}

	public String getValidityType()
	{

		return typeOfValidity;
	}

	public int getValidityTypeInt()
	{
		try{
            return Integer.parseInt(typeOfValidity);
        }
		catch (NumberFormatException e)
		{
            e.printStackTrace();
            return INVALID_VALUE;
        }
	}

	public String getSubjectStandardID()
	{

		return sTSubjectId;
	}

	public int getSTStandardId(){
		try{
			return Integer.parseInt(sTSubjectId);
		}
		catch (NumberFormatException e){
			e.printStackTrace();
			return INVALID_VALUE;
		}

	}
	public String getValidity()
    {
		return validity;
	}


	public int getValidityInt(){

		try {
			return Integer.parseInt(validity);
		}
		catch (NumberFormatException e){
			e.printStackTrace();
			return INVALID_VALUE;
		}
	}


	public String getJumbledString(){
		return jumbled;
	}

	public int getJumbledPosition(){
		try {
			return Integer.parseInt(jumbled);
		}
		catch (NumberFormatException e){
			e.printStackTrace();
			return INVALID_VALUE;
		}
	}


	public String junkString(){
		return junk;
	}

	public String getLicenedNumber(){
		return licencedNo;
	}

	public String jumbellingString(){
		return jumbled;
	}

	public int getLookupPosition(){
		try {
			return Integer.parseInt(jumbled);
		}
		catch (NumberFormatException e){
			e.printStackTrace();
			return INVALID_VALUE;
		}
	}

}
