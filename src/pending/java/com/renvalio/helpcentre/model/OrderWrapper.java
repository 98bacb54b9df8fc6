/*
 * Turns an Order into a flat, parcelable snapshot holding its ids, restaurant details, delivery
 * times, total and pre-rendered status texts. fromOrder is the public entry point. It reads the
 * order's restaurant, tracking, pricing and fulfilment data, and calls statusText and messageText.
 * Those two map the tracking status, and for some statuses its reason, to localized strings from
 * Resources. Smaller static helpers choose between two strings where the wording depends on a
 * reason or on delivery versus collection. writeToParcel and the Parcel constructor must move all
 * fourteen fields in the same order for a round trip to work.
 */
package com.renvalio.helpcentre.model;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import dates.DateFormatter;

import orders.Order;

import orderstatus.OrderStatus;
import orderstatus.OrderStatusReason;

import orderresources.R;

import ordertags.TagEvaluator;

public class OrderWrapper implements Parcelable {

    /**
     * Android rebuilds instances from a Parcel through this static CREATOR. newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<OrderWrapper> CREATOR = new Creator<OrderWrapper>() {
        @Override
        public OrderWrapper createFromParcel(final Parcel source) {
            return new OrderWrapper(source);
        }

        @Override
        public OrderWrapper[] newArray(final int size) {
            return new OrderWrapper[size];
        }
    };

    /**
     * Set from whether the restaurant offers delivery, not from the order's own fulfilment. It is
     * stored in the parcel as 1 or 0.
     */
    private final boolean isDeliveryOrder;

    /**
     * The order's pricing total, copied as a double without rounding.
     */
    private final double totalValue;
    private final String orderId;
    private final String orderNumber;
    private final String restaurantName;
    private final String restaurantContact;
    /**
     * Raw value of the tracking status, kept alongside the localized texts below.
     */
    private final String orderStatus;
    private final String initialDeliveryTime;
    private final String estimatedDeliveryTime;
    private final String restaurantPhoneNumber;
    /**
     * fromOrder fills these three fields as follows: statusMessage gets the messageText output,
     * statusTitle gets the tag evaluator's result, and statusLabel gets the statusText output.
     */
    private final String statusMessage;
    private final String statusTitle;
    private final String statusLabel;
    private final String deliveryType;

    /**
     * The three status strings arrive as title, label, message, whereas the fields and the parcel
     * use message, title, label. fromOrder fills them by position, so their order matters.
     */
    private OrderWrapper(final String orderId, final String orderNumber, final String restaurantContact,
                         final String restaurantName, final String orderStatus,
                         final String initialDeliveryTime, final String estimatedDeliveryTime,
                         final String restaurantPhoneNumber, final double totalValue, final String statusTitle,
                         final String statusLabel, final String statusMessage, final boolean isDeliveryOrder,
                         final String deliveryType) {

        this.orderId = orderId;
        this.orderNumber = orderNumber;
        this.restaurantContact = restaurantContact;
        this.restaurantName = restaurantName;
        this.orderStatus = orderStatus;
        this.initialDeliveryTime = initialDeliveryTime;
        this.estimatedDeliveryTime = estimatedDeliveryTime;
        this.restaurantPhoneNumber = restaurantPhoneNumber;
        this.totalValue = totalValue;
        this.statusMessage = statusMessage;
        this.statusTitle = statusTitle;
        this.statusLabel = statusLabel;
        this.isDeliveryOrder = isDeliveryOrder;
        this.deliveryType = deliveryType;
    }

    /**
     * Returns the "still awaiting" wording only for ACCEPTANCE_DELAYED. Any other reason value,
     * including null, gets the plain awaiting-confirmation label.
     */
    static String awaitingConfirmationText(final Resources resources, final OrderStatusReason assignmentReason) {
        String text;

        if (assignmentReason == OrderStatusReason.ACCEPTANCE_DELAYED) {
            text = resources.getString(R.string.orders_label_status_still_awaiting_confirmation);
        } else {
            text = resources.getString(R.string.orders_label_status_awaiting_confirmation);
        }

        return text;
    }

    /**
     * Only DRIVER_ASSIGNMENT_DELAYED selects the delayed wording. Every other reason falls back to
     * the standard assigning-driver label.
     */
    static String assigningDriverText(final Resources resources, final OrderStatusReason assignmentReason) {
        String text;

        if (assignmentReason == OrderStatusReason.DRIVER_ASSIGNMENT_DELAYED) {
            text = resources.getString(R.string.orders_label_assigning_driver_reason_driver_assignment_delayed);
        } else {
            text = resources.getString(R.string.orders_label_status_assigning_driver);
        }

        return text;
    }

    /**
     * Picks delivery or collection wording. statusText passes in the fulfilment's isDelivery flag,
     * not the isDeliveryOrder field.
     */
    static String assumedCompletedText(final Resources resources, final boolean isDelivery) {
        String text;

        if (isDelivery) {
            text = resources.getString(R.string.orders_label_status_assumed_completed_delivery);
        } else {
            text = resources.getString(R.string.orders_label_status_assumed_completed_collection);
        }

        return text;
    }

    /**
     * Same delivery-versus-collection choice as above, but for a confirmed completion.
     */
    static String completedText(final Resources resources, final boolean isDelivery) {
        String text;

        if (isDelivery) {
            text = resources.getString(R.string.orders_label_status_completed_delivery);
        } else {
            text = resources.getString(R.string.orders_label_status_completed_collection);
        }

        return text;
    }

    /**
     * Only DRIVER_ASSIGNMENT_CHANGED produces the changed-driver wording. Every other reason gets
     * the default driver-assigned label.
     */
    static String driverAssignedText(final Resources resources, final OrderStatusReason assignmentReason) {
        String text;

        if (assignmentReason == OrderStatusReason.DRIVER_ASSIGNMENT_CHANGED) {
            text = resources.getString(R.string.orders_label_driver_assigned_reason_driver_assigned_changed);
        } else {
            text = resources.getString(R.string.orders_label_status_driver_assigned);
        }

        return text;
    }

    /**
     * The contact falls back to an empty string when the contact details or their primary contact
     * is null. The other chained getters have no null checks, so a missing restaurant, tracking,
     * pricing, fulfilment or service-options object would throw NullPointerException.
     */
    public static OrderWrapper fromOrder(Order order, Resources resources, TagEvaluator tagEvaluator) {
        final String rcrContact = order.getRestaurant().getContactDetails() != null
                && order.getRestaurant().getContactDetails().getPrimaryContact() != null
                ? order.getRestaurant().getContactDetails().getPrimaryContact().getValue() : "";
        // Status texts are rendered here with the given Resources, so the snapshot carries
        // finished strings in whatever locale those Resources use at this call.
        return new OrderWrapper(order.getOrderId(), order.getOrderNumber(), rcrContact, order.getRestaurant().getName(),
                order.getTracking().getStatus().getValue(), order.getTracking().getInitialDeliveryTime(),
                order.getTracking().getEstimatedDeliveryTime(), order.getRestaurant().getPhoneNumber(),
                order.getPricing().getTotal(), tagEvaluator.evaluate(order), statusText(order, resources),
                messageText(order, resources), order.getRestaurant().getServiceOptions().getDelivery().isAvailable(),
                order.getFulfilment().getType());
    }

    /**
     * Builds the longer explanatory message for the current status. Example: PRE_ORDER_PENDING
     * with a pre-order date formats that date through DateFormatter and inserts it into a format
     * string, while without a date a fixed default message is used.
     */
    static String messageText(final Order order, final Resources resources) {
        final String text;
        final String dateString;

        final OrderStatus orderStatus = order.getTracking().getStatus();
        // The reason is compared only against specific constants, so it changes the message just
        // for the awaiting-confirmation and assigning-driver branches.
        final OrderStatusReason assignmentReason = OrderStatusReason.Companion.fromValue(order.getTracking().getStatusReason());

        // Switching on a null status would throw NullPointerException here, before any branch
        // runs.
        switch (orderStatus) {
            // Awaiting payment and processing share one message, which changes only when the
            // reason is ACCEPTANCE_DELAYED.
            case AWAITING_PAYMENT:
            case PROCESSING:
                if (assignmentReason == OrderStatusReason.ACCEPTANCE_DELAYED) {
                    text = resources.getString(R.string.orders_label_message_status_awaiting_confirmation_reason_acceptance_delayed);
                } else {
                    text = resources
                            .getString(R.string.orders_label_message_order_status_awaiting_confirmation_message);
                }
                break;
            case PRE_ORDER_PENDING:
                // A null date is checked first, so DateFormatter never receives null from this
                // path.
                if (order.getTracking().getPreOrderDate() != null) {
                    dateString = DateFormatter.INSTANCE.formatDate(order.getTracking().getPreOrderDate());
                    text = resources.getString(R.string.orders_label_message_status_preorder_pending_date_format,
                            dateString);
                } else {
                    text = resources
                            .getString(R.string.orders_label_message_order_status_preorder_pending_message_default);
                }
                break;
            case ACCEPTED:
            // A changed due date reuses the accepted message. Only a delayed due date has its own
            // text.
            case DUE_DATE_CHANGED:
                text = resources.getString(R.string.orders_label_message_status_accepted);
                break;
            case DUE_DATE_DELAYED:
                text = resources.getString(R.string.orders_label_message_status_due_date_delayed);
                break;
            case ON_ITS_WAY:
                text = resources.getString(R.string.orders_label_message_status_on_its_way);
                break;
            case ASSIGNING_DRIVER:
                if (assignmentReason == OrderStatusReason.DRIVER_ASSIGNMENT_DELAYED) {
                    text = resources
                            .getString(R.string.orders_label_message_status_assigning_driver_reason_driver_assignment_delayed);
                } else {
                    text = resources.getString(R.string.orders_label_message_status_assigning_driver);
                }
                break;
            case DRIVER_ASSIGNED:
                text = resources.getString(R.string.orders_label_message_status_driver_assigned);
                break;
            case DRIVER_AT_RESTAURANT:
                text = resources.getString(R.string.orders_label_message_status_driver_at_restaurant);
                break;
            case DRIVER_AT_CUSTOMER:
                text = resources.getString(R.string.orders_label_message_status_driver_at_customer);
                break;
            case CANCELED:
                text = resources.getString(R.string.orders_label_message_status_canceled);
                break;
            case DECLINED:
                text = resources.getString(R.string.orders_label_message_status_declined);
                break;
            // ORDER_READY, DELIVERED, ASSUMED_COMPLETED and COMPLETED have no case here. Like any
            // other unlisted status, they get an empty message, although statusText still gives
            // them a label.
            default:
                text = "";
        }

        return text;
    }

    /**
     * Builds the short status label. Unlike messageText, it also covers the ready, delivered and
     * completed states, and for the last two it reads the fulfilment type to choose the wording.
     */
    static String statusText(final Order order, final Resources resources) {
        String text;

        final OrderStatus orderStatus = order.getTracking().getStatus();
        final OrderStatusReason assignmentReason = OrderStatusReason.Companion.fromValue(order.getTracking().getStatusReason());
        // Read from fulfilment, so a collection order from a restaurant that offers delivery still
        // gets collection wording, even though isDeliveryOrder would be true.
        final boolean isDelivery = order.getFulfilment().isDelivery();

        switch (orderStatus) {
            // Both statuses go through awaitingConfirmationText, so an ACCEPTANCE_DELAYED reason
            // changes the label for either one.
            case AWAITING_PAYMENT:
            case PROCESSING:
                text = awaitingConfirmationText(resources, assignmentReason);
                break;
            case PRE_ORDER_PENDING:
                text = resources.getString(R.string.orders_label_status_preorder_pending);
                break;
            case ACCEPTED:
            // A changed due date is labelled the same as an accepted order.
            case DUE_DATE_CHANGED:
                text = resources.getString(R.string.orders_label_status_accepted);
                break;
            case DUE_DATE_DELAYED:
                text = resources.getString(R.string.orders_label_status_delayed);
                break;
            case ON_ITS_WAY:
                text = resources.getString(R.string.orders_label_status_onitsway);
                break;
            case ORDER_READY:
                text = resources.getString(R.string.orders_label_status_collection_ready);
                break;
            // The driver-related statuses delegate to helpers only where a reason can change the
            // wording. The arrival states use fixed strings.
            case ASSIGNING_DRIVER:
                text = assigningDriverText(resources, assignmentReason);
                break;
            case DRIVER_ASSIGNED:
                text = driverAssignedText(resources, assignmentReason);
                break;
            case DRIVER_AT_RESTAURANT:
                text = resources.getString(R.string.orders_label_status_driver_at_restaurant);
                break;
            case DRIVER_AT_CUSTOMER:
                text = resources.getString(R.string.orders_label_status_driver_at_customer);
                break;
            case DELIVERED:
                text = resources.getString(R.string.orders_label_status_delivered);
                break;
            case ASSUMED_COMPLETED:
                text = assumedCompletedText(resources, isDelivery);
                break;
            case COMPLETED:
                text = completedText(resources, isDelivery);
                break;
            case CANCELED:
                text = resources.getString(R.string.orders_label_status_canceled);
                break;
            case DECLINED:
                text = resources.getString(R.string.orders_label_status_declined);
                break;
            // Any status without a case gets an empty label rather than an exception.
            default:
                text = "";
        }

        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fulfilment type string, copied from the order unchanged.
     */
    public String getDeliveryType() {
        return deliveryType;
    }

    public String getEstimatedDeliveryTime() {
        return estimatedDeliveryTime;
    }

    public String getInitialDeliveryTime() {
        return initialDeliveryTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public String getRestaurantPhoneNumber() {
        return restaurantPhoneNumber;
    }

    public double getTotalValue() {
        return totalValue;
    }

    /**
     * Prints only the identifying, timing, phone and total fields. A null string prints as "null",
     * and the total uses the double's default text, so 12.5 prints as "12.5".
     */
    @Override
    public String toString() {
        return String.format("Order ID: %s\nOrder Number: %s\n" +
                        "Restaurant: %s\nInitial Delivery Time: %s\n" +
                        "Estimated Delivery Time: %s\nRestaurant Phone Number: %s\n" +
                        "Total Value: %s\n", getOrderId(), getOrderNumber(), getRestaurantName(),
                getInitialDeliveryTime(), getEstimatedDeliveryTime(), getRestaurantPhoneNumber(),
                getTotalValue());
    }

    /**
     * The write order is the contract with the Parcel constructor, so adding or moving a field
     * means changing both in step. The boolean is written as an int, 1 or 0.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.orderNumber);
        dest.writeString(this.restaurantContact);
        dest.writeString(this.restaurantName);
        dest.writeString(this.orderStatus);
        dest.writeString(this.initialDeliveryTime);
        dest.writeString(this.estimatedDeliveryTime);
        dest.writeString(this.restaurantPhoneNumber);
        dest.writeDouble(this.totalValue);
        dest.writeString(this.statusMessage);
        dest.writeString(this.statusTitle);
        dest.writeString(this.statusLabel);
        dest.writeInt(this.isDeliveryOrder ? 1 : 0);
        dest.writeString(this.deliveryType);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Any int other than 1 becomes
     * false for isDeliveryOrder.
     */
    protected OrderWrapper(final Parcel in) {
        this.orderId = in.readString();
        this.orderNumber = in.readString();
        this.restaurantContact = in.readString();
        this.restaurantName = in.readString();
        this.orderStatus = in.readString();
        this.initialDeliveryTime = in.readString();
        this.estimatedDeliveryTime = in.readString();
        this.restaurantPhoneNumber = in.readString();
        this.totalValue = in.readDouble();
        this.statusMessage = in.readString();
        this.statusTitle = in.readString();
        this.statusLabel = in.readString();
        this.isDeliveryOrder = in.readInt() == 1;
        this.deliveryType = in.readString();
    }

}
