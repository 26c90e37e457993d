package unnamed;

import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pairs a reader and a writer so handlers and serializers registered here apply in both
 * directions.
 */
public class JsonMapper
{
    private final BeanReader reader;
    private final JsonWriter2 writer;

    public JsonMapper()
    {
        // The public constructor always builds verbose components.
        this(true);
    }

    private JsonMapper(boolean verbose)
    {
        reader = new BeanReader(verbose);
        writer = new JsonWriter2(verbose);
    }

    /**
     * Debug rendering that never throws: "null" for null, an array string for arrays, Sets and
     * Lists, an object string otherwise, and a marker naming the class on failure.
     */
    public static String toJsonString(Object pObj, int pFormat)
    {
        String result;
        if (pObj == null)
        {
            return "null";
        }

        try
        {
            // Non-verbose, unlike mappers from the public constructor.
            JsonMapper jhelper = new JsonMapper(false);
            // Collections other than Set and List, such as a Queue, are rendered as objects.
            if ((!pObj.getClass().isArray()) && !(pObj instanceof Set<?>) && !(pObj instanceof List<?>))
            {
                JSONObject tJson = jhelper.toJsonObject(pObj);
                // pFormat above zero is the indent width; zero or less gives compact output.
                if (pFormat > 0)
                {
                    result = tJson.toString(pFormat);
                }
                else
                {
                    result = tJson.toString();
                }
            }
            else
            {
                JSONArray tJsonArray = jhelper.toJsonArray(pObj);
                if (pFormat > 0)
                {
                    result = tJsonArray.toString(pFormat);
                }
                else
                {
                    result = tJsonArray.toString();
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = "-- toString() Failed --  " + pObj.getClass().getName();
        }
        return result;
    }


    public <X> X fromJson(Class<X> aClass, String json) throws ConverterException
    {
        return reader.fromJson(aClass, json);
    }

    public <X> X fromJson(Class<X> aClass, byte[] bytes) throws ConverterException
    {
        // Bytes are decoded with the platform default charset.
        return reader.fromJson(aClass, new String(bytes));
    }


    public String toJson(Object aObject) throws JsonEncodeException
    {
        return writer.toJson(aObject);
    }


    /**
     * Registers a type resolver for the given class(es) with both the reader and the writer.
     *
     * @param aHandler The resolver to register.
     * @param pClasses The class(es) the resolver applies to.
     */
    public void registerHandler(TypeResolver aHandler, Class<?>... pClasses)
    {
        reader.addHandler(aHandler, pClasses);
        writer.addHandler(aHandler, pClasses);
    }

    /**
     * Registers a serializer for the given class(es) with both the reader and the writer.
     *
     * @param aAdapter The serializer to register.
     * @param pClasses The class(es) the serializer applies to.
     */
    public void registerSerializer(Serializer aAdapter, Class<?>... pClasses)
    {
        reader.addAdapter(aAdapter, pClasses);
        writer.addAdapter(aAdapter, pClasses);
    }

    public JSONObject toJsonObject(Object pObject) throws JsonEncodeException
    {
        return writer.toJsonObject(pObject);
    }

    public JSONArray toJsonArray(Object pObject) throws JsonEncodeException
    {
        return writer.toJsonArray(pObject);
    }
}
