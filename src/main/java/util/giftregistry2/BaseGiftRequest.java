/*
 * Declares an empty BaseController subclass that adds no fields or behavior.
 */
package util.giftregistry2;

import util.base2.BaseController;

public class BaseGiftRequest extends BaseController {}
