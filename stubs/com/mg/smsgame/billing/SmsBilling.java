package com.mg.smsgame.billing;

/**
 * Stand-in for the SMS billing service of the com.mg.smsgame framework, which is not part of this
 * project. The real service charges an item by a premium SMS; this stand-in sends nothing and
 * answers "unpaid", unless a test has set it paid.
 */
public class SmsBilling
{
	private static boolean paid;

	/**
	 * For tests only: makes every following payment succeed (true) or fail (false).
	 */
	public static void setPaid(boolean isPaid)
	{
		paid = isPaid;
	}

	/**
	 * Asks for the payment of a shop item; true when it is paid.
	 */
	public static boolean pay(int item)
	{
		return paid;
	}
}
