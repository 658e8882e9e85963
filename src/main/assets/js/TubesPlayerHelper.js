var TubesPlayerHelper = { version: 0 };
