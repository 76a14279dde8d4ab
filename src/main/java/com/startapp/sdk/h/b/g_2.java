/*
 * Turns a loosely typed map, such as parsed JSON, into an f_2 chosen by its numeric "type" entry,
 * reading "params" in the shape that type expects. Type 1 wants a number, type 2 a list of
 * strings, type 3 a map with a string "action", and type 4 a list whose first element parses. A
 * plain new f_2() is returned whenever the input is not a Map, the type is missing or unknown, or
 * params has the wrong shape.
 */
package com.startapp.sdk.h.b;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class g_2
{
	public static f_2 a(Object value)
	{
		if (!(value instanceof Map))
		{
			return new f_2();
		}
		Map<?,?> root = (Map<?,?>)value;
		Object typeObj = root.get("type");
		Object params = root.get("params");
		if(typeObj instanceof Number)
		{
			// intValue truncates, so a type of 2.9 selects case 2.
			int type = ((Number)typeObj).intValue();
			switch(type)
			{
				case 1:
				{
					if (params instanceof Number)
					{
						return new a((((Number)params).intValue()));
					}
					break;
				}
				case 2:
				{
					if(params instanceof List)
					{
						List<?> packs = (List<?>)params;
						List<com.startapp.sdk.adsbase.f.b_2> formats =
								new LinkedList<>();
						for(Object fi:packs)
						{
							if(fi instanceof String)
							{
								com.startapp.sdk.adsbase.f.b_2 eif =
										com.startapp.sdk.adsbase.f.b_2
												.a((String) fi);
								if(eif != null)
									formats.add(eif);
							}
						}
						// Non-strings and strings that parse to null are skipped. At least one
						// must parse, or the fallback is returned.
						if(formats.size() > 0)
							return new d_2(formats);
					}
					break;
				}
				case 3:
				{
					if(params instanceof Map)
					{
						Object action = ((Map<?,?>)params).get("action");
						if(action instanceof String)
						{
							Object extrasObj = ((Map<?,?>) params).get("extras");
							Map<String, String> extra = new HashMap<>();
							// Extras are optional. Non-string keys are dropped and values become
							// text through String.valueOf, so {"n": 3} gives "n" to "3" and a null
							// value gives "null".
							if(extrasObj instanceof Map)
							{
								Map<?, ?> map = (Map<?, ?>) extrasObj;
								for(Map.Entry<?,?> entry:map.entrySet())
								{
									Object key = entry.getKey();
									if(key instanceof String)
										extra.put((String) key,
												String.valueOf(entry.getValue()));
								}
							}
							return new b_2((String)action, extra);
						}
					}
					break;
				}
				case 4:
				{
					if(params instanceof List)
					{
						List<?> intentData = (List<?>)params;

						if(intentData.size() > 0)
						{
							com.startapp.sdk.adsbase.f.b_2 eif =
									com.startapp.sdk.adsbase.f.b_2
											.a(String.valueOf(intentData.get(0)));
							if(eif != null)
							{
								String url = null;
								// The second element, when present, becomes the URL as text; with
								// a single element the URL stays null.
								if (intentData.size() > 1)
								{
									url = String.valueOf(intentData.get(1));
								}
								return new c_2(eif, url);
							}
						}
					}
					break;
				}
			}
		}

		return new f_2();
		
	}

	@Override
	public final String toString() {
		return g.g.a.a.a.e_2.p(this);
	}
}
