package app.api.bean;

/**
 * What /app/batchCancelOrder answers as its data: nothing the app reads (CarriageCancelFragment
 * shows only the envelope's message).
 */
public class CancelResult {
}
