/*
 * A lite message type whose behaviour is reached through dynamicMethod. A static block creates the
 * shared default instance and registers it with LiteMessage. dynamicMethod then answers numbered
 * requests for the initialisation state, message info, a new instance, a builder and that default.
 */
package unnamed;

public final class ConfigMessage extends LiteMessage {

   private static final ConfigMessage DEFAULT_INSTANCE;
   private int bitField;
   private ConfigDetails config;
   private byte memoizedIsInitialized;
   private String name;
   private String description;


   static {
      ConfigMessage instance = new ConfigMessage();
      DEFAULT_INSTANCE = instance;
      LiteMessage.registerDefault(ConfigMessage.class, instance);
   }

   public ConfigMessage() {
      // Starts at 2, a value distinct from the 0 and 1 that the default branch of dynamicMethod
      // stores.
      this.memoizedIsInitialized = 2;
      this.name = "";
      this.description = "";
   }

   @Override
   public final Object dynamicMethod(int method, LiteMessage argument) {
      // Cases are offset by one, so method 3 reaches case 2 and returns message info; method 2 and
      // any unlisted number fall to default, which stores 1 when an argument is given and 0 when
      // it is null, then returns null.
      switch(method - 1) {
      case 0:
         return Byte.valueOf(this.memoizedIsInitialized);
      case 2:
         Object[] objects = new Object[]{"", "", "", ""};
         return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new ConfigMessage();
      case 4:
         return new DefaultInstanceBuilder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      default:
         if(argument == null) {
            this.memoizedIsInitialized = 0;
         } else {
            this.memoizedIsInitialized = 1;
         }
         return null;
      }
   }

}
