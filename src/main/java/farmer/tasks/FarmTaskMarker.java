package farmer.tasks;

public
class FarmTaskMarker {}
