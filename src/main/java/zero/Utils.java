package zero;

public class Utils {

	/**
	 * Escapes a value so that it can stand between double quotes in a JSON string:
	 * backslash, double quote and control characters.
	 */
	public static String NormalizeString(String value)
	{
		// A null value throws NullPointerException.
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
			case '\\': sb.append("\\\\"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				// Other characters below 0x20 become a backslash, u and four hex digits, so 0x1f
				// gives backslash-u001f.
				if (c < 0x20)
				{
					sb.append(String.format("\\u%04x", (int) c));
				}
				else
				{
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}
}
