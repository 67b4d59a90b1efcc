/*
 * Drives item and NPC interactions for composting through the game client API: it clicks amount or
 * action options on dialog widgets, types amounts into an open entry prompt, and uses matching
 * inventory items on the nearest NPC. Widget ids, action texts and the NPC name all come from two
 * static tables, filled once when the class loads. Every public method reads these tables but
 * never changes them, so callers need no particular call order.
 */
package farmer.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Singleton;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

@Singleton
public class NpcItemInteractor {
	
	/**
	 * Parent id for the amount-option widgets and for getWidget. It is assigned only after
	 * intConstants has been built.
	 */
	private static final int baseWidgetId;
	
	public boolean isWidgetVisible()
	{
		return Widgets.isVisible(getWidget());
	}
	
	/**
	 * If an amount prompt is already open, the amount is typed and no widget is clicked. Otherwise
	 * the alternate child widget is clicked with a label chosen by amount. The bottomless bucket
	 * check runs last, so its label overrides any label chosen from the amount.
	 */
	public void interactAmountOption(CompostItem compostItem, Integer amount)
	{
		if (isNonZero(Dialog.isEnterInputOpen() ? 1 : 0))
		{
			Dialog.enterAmount(amount);
			return;
		}
		
		Widget widget = Widgets.get(baseWidgetId, compostItem.getAltWidgetChildId());
		
		if (isNull(widget))
		{
			return;
		}
		
		String interactText = stringConstants[intConstants[8]];
		
		// Amounts that match neither table value are shown as their own digits, so the widget is
		// clicked with an action such as "5".
		if (notEquals(amount, intConstants[2]) || intEquals(amount, intConstants[4]))
		{
			interactText = "" + amount;
		}
		
		if (intEquals(amount, intConstants[6]))
		{
			interactText = stringConstants[intConstants[4]];
		}
		
		if (isSameObject(compostItem, CompostItem.BOTTOMLESS_BUCKET))
		{
			interactText = stringConstants[intConstants[9]];
		}
		
		widget.interact(interactText);
	}
	
	/**
	 * Does nothing unless the item is in the inventory. Otherwise it follows the same steps as
	 * interactAmountOption, on a different parent widget and child id. Here the amount check on
	 * intConstants[6] comes after the bucket check, so that amount overrides the bucket label.
	 */
	public void interactItemAmount(CompostItem compostItem, Integer amount)
	{
		
		if (isZero(Inventory.contains(compostItem.getItemId()) ? 1 : 0))
		{
			return;
		}
		
		if (isNonZero(Dialog.isEnterInputOpen() ? 1 : 0))
		{
			Dialog.enterAmount(amount);
			return;
		}
		
		Widget widget = Widgets.get(intConstants[3], compostItem.getWidgetChildId());
		
		if (isNull(widget))
		{
			return;
		}
		
		String interactText = stringConstants[intConstants[2]];
		
		if (notEquals(amount, intConstants[2]) || intEquals(amount, intConstants[4]))
		{
			interactText = "" + amount;
		}
		
		if (isSameObject(compostItem, CompostItem.BOTTOMLESS_BUCKET))
		{
			interactText = stringConstants[intConstants[5]];
		}
		
		if (intEquals(amount, intConstants[6]))
		{
			interactText = stringConstants[intConstants[7]];
		}
		
		widget.interact(interactText);
	}
	

	public Widget getWidget()
	{
		return Widgets.get(baseWidgetId, intConstants[1]);
	}
	
	/**
	 * Returns true if any inventory item's id is in CompostTargets.compostIds. Each match is used
	 * on the nearest NPC, which is looked up again for each item. The result is still true when no
	 * NPC is found and nothing is used.
	 */
	public boolean useInventoryItemsOnNpc()
	{
		boolean used = false;
		for (Item item : Inventory.getAll())
		{
			if (isNonZero(CompostTargets.compostIds.contains(item.getId()) ? 1 : 0))
			{
				useItemOnNpc(item);
				used = true;
			}
		}
		return used;
	}
	
	public void useItemOnNpc(Item item)
	{
		NPC npc = getNearestNpc();
		
		if (isNull(npc))
		{
			return;
		}
		
		item.useOn(npc);
	}
	
	public void interactNearestNpc()
	{
		NPC npc = getNearestNpc();
		
		if (isNull(npc))
		{
			return;
		}
		
		npc.interact(stringConstants[intConstants[10]]);
	}
	
	public boolean hasNearestNpc()
	{
		return isNotNull(getNearestNpc());
	}
	
	/**
	 * Searches by the name held in stringConstants, so a null entry in that slot changes which
	 * NPC, if any, is found.
	 */
	public NPC getNearestNpc()
	{
		return NPCs.getNearest(stringConstants[intConstants[1]]);
	}
	
	/**
	 * Static blocks run in textual order. This block must run before the one below, because
	 * initStringConstants and baseWidgetId both index into intConstants.
	 */
	private static int[] intConstants;
	static
	{
		initIntConstants();
	}
	
	private static String[] stringConstants;
	static
	{
		initStringConstants();
		baseWidgetId = intConstants[0];
	}
	
	private static boolean isZero(int value)
	{
		return value == 0;
	}
	
	private static boolean isNonZero(int value)
	{
		return value != 0;
	}
	
	private static boolean intEquals(int value, int other)
	{
		return value == other;
	}
	
	private static boolean isLessThan(int value, int other)
	{
		return value < other;
	}
	
	private static boolean notEquals(int value, int other)
	{
		return value != other;
	}
	
	private static boolean isNull(Object object)
	{
		return object == null;
	}
	
	private static boolean isNotNull(Object object)
	{
		return object != null;
	}
	
	private static boolean isSameObject(Object object, Object other)
	{
		return object == other;
	}
	
	/**
	 * Indices 1 through 11 serve as indices into stringConstants, as amount values, as widget ids,
	 * as the DES key length and as the cipher mode.
	 */
	private static void initIntConstants()
	{
		intConstants = new int[12];
		intConstants[0] = 0x58 ^ 0x25;
		intConstants[1] = (0x6e ^ 0x55 ^ (0xa1 ^ 0xa5)) & (0xa3 ^ 0x98 ^ (0x94 ^ 0x90) ^ -" ".length());
		intConstants[2] = " ".length();
		intConstants[3] = 0x30 ^ 0x36 ^ (0xdb ^ 0xa3);
		intConstants[4] = 0x72 ^ 0x77;
		intConstants[5] = "  ".length();
		intConstants[6] = -" ".length() & (~0 & 0x7fffffff);
		intConstants[7] = "   ".length();
		intConstants[8] = 0x5d ^ 0x59;
		intConstants[9] = 0x5d ^ 0x5b;
		intConstants[10] = 0x97 ^ 0x90;
		intConstants[11] = 0x5b ^ 0x53;
	}
	
	private static void initStringConstants()
	{
		stringConstants = new String[intConstants[11]];
		stringConstants[intConstants[1]] = decryptAes("", "");
		stringConstants[intConstants[2]] = decryptDes("", "");
		stringConstants[intConstants[5]] = decodeXor("", "");
		stringConstants[intConstants[7]] = decryptDes("", "");
		stringConstants[intConstants[8]] = decodeXor("", "");
		stringConstants[intConstants[4]] = decodeXor("", "");
		stringConstants[intConstants[9]] = decryptDes("", "");
		stringConstants[intConstants[10]] = decryptAes("", "");
	}
	
	// Base64-decodes the input, then XORs each char with the repeating key
	private static String decodeXor(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[1];
		char[] encodedChars = encoded.toCharArray();
		int length = encodedChars.length;
		int index = intConstants[1];
		while (isLessThan(index, length))
		{
			char character = encodedChars[index];
			stringBuilder.append((char) (character ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
			++index;
			if ((0xaf ^ 0xab) < (0x56 ^ 0x52))
				return null;
		}
		return String.valueOf(stringBuilder);
	}
	
	/**
	 * The key is a digest of the key string, cut or zero-padded to intConstants[11] bytes. Any
	 * failure prints the stack trace and returns null, which leaves a null entry in
	 * stringConstants.
	 */
	private static String decryptDes(String encoded, String key)
	{
		try
		{
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[11]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[5], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Uses the full digest as the key with no resizing. Like decryptDes, it returns null on any
	 * exception.
	 */
	private static String decryptAes(String encoded, String key)
	{
		try
		{
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[5], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}
}
