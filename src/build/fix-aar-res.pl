#!/usr/bin/perl
# Rewrites AAPT2-only syntax in an unpacked AAR's res/ copy so that aapt 1 reads it.
# Usage: fix-aar-res.pl RES_DIR
use strict;
use warnings;
use File::Find;

my $res = shift or die "usage: $0 RES_DIR\n";
my (%macros, @files);
find(sub { push @files, $File::Find::name if /\.xml$/ && -f $_ }, $res);

sub slurp { local $/; open my $f, '<:raw', $_[0] or die "$_[0]: $!"; my $s = <$f>; close $f; $s }
sub spit { open my $f, '>:raw', $_[0] or die "$_[0]: $!"; print $f $_[1]; close $f }

# Collect macros first: <macro name="x">value</macro>
for my $file (@files) {
    my $s = slurp($file);
    while ($s =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs) { $macros{$1} = $2 }
}
for my $file (@files) {
    my $s = slurp($file);
    my $o = $s;
    my $in_values = ($file =~ m{/values[^/]*/[^/]+$});
    $s =~ s{\s*<macro\s+name="[^"]+"\s*>.*?</macro>}{}gs;
    for (1 .. 5) {
        last unless $s =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $macros{$1} ? $macros{$1} : "\@macro/$1"}ge;
    }
    $s =~ s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    $s =~ s{(<attr\s+name="android:[^"]+")\s+format="[^"]*"}{$1}g;
    $s =~ s{(<attr\s+)format="[^"]*"\s+(name="android:[^"]+")}{$1$2}g;
    $s =~ s{<dimen\s+name="([^"]+)"\s*>([-0-9.]+%)</dimen>}{<item type="dimen" name="$1">$2</item>}g;
    $s =~ s{="\@id/}{="\@+id/}g unless $in_values;
    spit($file, $s) if $s ne $o;
}
