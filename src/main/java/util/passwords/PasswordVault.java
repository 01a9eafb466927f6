/*
 * Caches one decoded key blob for a named password-store entry in static state. openSession
 * creates the observer instance on first use and registers it with the store. It then fetches the
 * entry, wraps its data in a SecureKeyBlob and clears the entry. fetchKeyBytes returns the blob's
 * bytes, and release deletes the blob and unregisters the observer; deleteEntry and a matching
 * store notification both call release. The static counters index and seed are rewritten modulo
 * 128, and their parity chooses whether a step proceeds or throws NullPointerException.
 */
package util.passwords;

import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Observable;
import java.util.Observer;

import util.a.y.vault.PasswordBackend;
import util.a.y.vault.PasswordStore;
import util.codec.SecureKeyBlob;
import util.secure.KeyEntry;

public final class PasswordVault implements Observer
{
	private static PasswordVault instance;
	/**
	 * Lookup table and subtracted shift used by decodeText to turn codes into characters.
	 */
	private static char[] charTable = new char[] {  };
	private static int shift = 86;

	private static boolean ready = true;
	private static boolean enabled = true;
	// rolling counters that steer the decoy branches
	private static int index = 1;
	/**
	 * The single cached blob; it is non-null only between a successful openSession and the next
	 * release.
	 */
	protected static SecureKeyBlob session = null;
	protected static PasswordStore manager = null;
	/**
	 * Evaluated after index is set, so seed starts at (1 + 34 - 1) % 128 = 34.
	 */
	private static int seed = (index + 34 - 1) % 128;
	
	protected PasswordVault()
	{
		// The constructor registers the new object as an observer of the store, so update receives
		// the store's notifications until release removes it.
		manager = (PasswordStore) util.a.y.session.PasswordVault.getInstance().getPasswordStore();
		manager.addObserver(this);
	}
	
	public static void release()
	{
		// With the initial seed of 34, step is 49, which is odd, so release goes on instead of
		// throwing.
		int step = seed + 16 - 1;
		index = step % 128;
		
		if(step % 2 == 0)
		{
			throw new NullPointerException();
		}
		if(session != null)
		{
			seed = (index + 89) % 128;
			
			// The blob is deleted before the reference is dropped, then the observer is
			// unregistered, so a later openSession has to fetch the entry again.
			session.delete();
			session = null;
			manager.deleteObserver(instance);
			instance = null;
			index = (seed + 68 - 1) % 128;
		}
		seed = (index + 77) % 128;
	}
	
	// Decodes an obfuscated string from the character table.
	private static String decodeText(int codeCount, int[] codes, String label, String text) 
	{
		int step = index + 75;
		seed = step % 128;
		byte[] key = null;
		if (text!=null) 
		{
			step = index + 87;
			seed = step % 128;
			if (step % 2 != 0)
			{
				text.getBytes(StandardCharsets.ISO_8859_1);
				throw new NullPointerException();
			}
			key = text.getBytes(StandardCharsets.ISO_8859_1);
		}
		char[] decodedCharacters = null;
		if (label != null)
		{
			decodedCharacters = label.toCharArray();
		}
		
		char [] table = charTable;
		int _sh = shift;
		boolean _en = enabled;
		
		// Only one branch runs: enabled selects the byte path, otherwise ready selects the char
		// path, and the int-code path is the last resort; each reads its input from the end
		// backwards.
		if(_en) 
		{
			int l = key.length;
			
			char[] out = new char[l];
			for(int i = 0; i < l; i++)
			{
				out[i] = (char)(table[key[l-1-i] + codeCount]-_sh);
			}
			return new String(out);
		}
		if(ready) 
		{
			seed = (index + 87) % 128;
			int l = decodedCharacters.length;
			
			char[] out = new char[l];
			int i = 0;
			while(i < l)
			{
				int inner = index + 79;
				seed = inner % 128;
				if (inner % 2 != 0)
				{
					out[i] = (char)(table[decodedCharacters[l << 0 >> i] + codeCount]-_sh);
					i += 117;
					continue;
				}
				out[i] = (char)(table[decodedCharacters[l-1-i] - codeCount]-_sh);
				i++;
			}
			return new String(out);
		}
		
		int l = codes.length;
		
		char[] out = new char[l];
		int i = 0;
		while(i < l) 
		{
			int inner = seed + 123;
			index = inner % 128;
			if (inner % 2 == 0)
			{
				out[i] = (char) (table[codes[l % 1 * i] * codeCount] % _sh);
				i += 70;
				continue;
			}
			out[i] = (char) (table[codes[l-1-i] - codeCount]-_sh);
			i++;
		}
		return new String(out);
	}
	
	   public static byte[] fetchKeyBytes(String name) throws PasswordManagerException, util.a.y.session.KeyException
	   {
		   // With the initial index of 1, step is 120, which is even, so the session is opened and
		   // its key bytes are returned. On an odd step the session is still opened, but the call
		   // then throws.
		   int step = index + 119;
		   seed = step % 128;
		   if(step % 2 == 0) 
		   {
			   openSession(name);
			   byte[] keyBytes = session.getKeyBytes();
			   index = (seed + 22 - 1) % 128;
			   return keyBytes;
		   } 
		   // Once a session exists, openSession does not fetch again, so the bytes come from the
		   // cached blob whatever name is passed, until release clears it.
		   openSession(name);
		   session.getKeyBytes();
		   throw new NullPointerException();
	   }
	 
	   public static void deleteEntry(String name) throws IOException
	   {
		   index = (seed + 97) % 128;
		   // The cached blob is released before the entry is deleted, so no key from the deleted
		   // entry stays in memory.
		   release();
		   PasswordBackend backend = (PasswordBackend) util.a.y.session.PasswordVault.getInstance().getPasswordStore();
           try
           {
        	   backend.delete(name);
           } 
           catch (PasswordManagerException ex)
           {
        	   // A store failure during delete is swallowed and the method returns normally; only
        	   // IOException reaches the caller.
        	   seed = (index + 73) % 128;
        	   return;
           }
           seed = (index + 39) % 128;
           seed = (index + 73) % 128;
       }
	   
	   @Override
	   public synchronized void update(Observable o, Object arg) 
	   {
		   // Only String notifications are compared, against one of two decoded texts chosen by
		   // parity; a match releases the cached session. Only this method is synchronized, while
		   // the static methods that touch the same fields are not.
		   if (arg instanceof String)
		   {
			   int step = seed + 95;
			   index = step % 128;
			   String expected = step % 2 != 0
					   ? decodeText(127, null, null, "").intern()
					   : decodeText(117, null, null, "").intern();
			   if (((String) arg).equals(expected))
			   {
				   release();
			   }
		   }
		   index = (seed + 71) % 128;
	   }
	
	   protected static void openSession(String name) throws PasswordManagerException, util.a.y.session.KeyException
	   {
		   int start = index;
		   seed = (start + 39) % 128;
		   KeyEntry entry = null;
		   if(session == null) 
		   {
			   int step = start + 81;
			   seed = step % 128;
			   if (step % 2 != 0)
			   {
				   throw new NullPointerException();
			   }
			   // The observer instance is created once and stays until release clears it.
			   if(instance == null) 
			   {
				   instance = new PasswordVault();
				   index = (seed + 73) % 128;
			   }
			   entry = ((PasswordBackend) util.a.y.session.PasswordVault.getInstance().getPasswordStore()).fetch(name);
			   try
			   {
				   session = new SecureKeyBlob(entry.getData(), true);
			   }
			   catch (Throwable ex)
			   {
				   // the fetched entry is wiped before the failure is passed on
				   entry.clear();
				   index = (seed + 57) % 128;
				   throw ex;
			   }
			   seed = (index + 91) % 128;
		   }
		   // entry is set only when this call fetched it, and it is cleared after its data has
		   // gone into the blob.
		   if(entry != null)
		   {
			   int step = seed + 27;
			   index = step % 128;
			   if (step % 2 == 0)
			   {
				   entry.clear();
				   throw new NullPointerException();
			   }
			   entry.clear();
		   }
		   index = (seed + 35) % 128;
	   }
}
