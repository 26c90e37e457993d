package unnamed;

public class EnumTypeValue extends Int8Member {

  public EnumTypeValue(byte type, int value) {
    super(type, value);
  }
}
