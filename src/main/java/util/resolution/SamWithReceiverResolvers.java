/*
 * Empty interface with no members, implemented by SamWithReceiverResolverImpl.
 */
package util.resolution;

public interface SamWithReceiverResolvers {
}
