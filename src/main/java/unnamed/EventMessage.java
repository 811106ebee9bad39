package unnamed;

import java.util.List;

/** A named event the engine sends to its EngineCallback, with a key and a value. */
public class EventMessage {
    public String name;
    public String key;
    public Object value;
    public int intValue;

    public void setName(String name) { this.name = name; }
    public void setKey(String key) { this.key = key; }
    public void setValue(Object value) { this.value = value; }
    public void setIntValue(int value) { this.intValue = value; }
    public void setList(List<?> list) { this.value = list; }
}
